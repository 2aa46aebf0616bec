/*
 * FeeMode choice named native, holding an optional VerifyingPaymasterNative that is null unless
 * given.
 */
package com.zendetor.base.iaa

import androidx.annotation.Keep

import com.zendetor.base.data.VerifyingPaymasterNative

@Keep
data class FeeModeNative(val verifyingPaymasterNative: VerifyingPaymasterNative? = null) : FeeMode
