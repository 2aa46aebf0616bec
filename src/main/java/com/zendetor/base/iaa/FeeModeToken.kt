/*
 * FeeMode choice that pairs one FeeQuote with a token paymaster address; neither may be null.
 */
package com.zendetor.base.iaa

import androidx.annotation.Keep

import com.zendetor.base.data.FeeQuote

@Keep
data class FeeModeToken(val feeQuote: FeeQuote, val tokenPaymasterAddress: String) :
    FeeMode
