/*
 * FeeMode choice for gasless sending, holding an optional VerifyingPaymasterGasless that is null
 * unless given.
 */
package com.zendetor.base.iaa

import androidx.annotation.Keep

import com.zendetor.base.data.VerifyingPaymasterGasless

@Keep
data class FeeModeGasless(val verifyingPaymasterGasless: VerifyingPaymasterGasless? = null) :
    FeeMode
