/*
 * Wraps a list of Wallet entries as one result object.
 */
package com.zendetor.base.data

import androidx.annotation.Keep

import com.zendetor.base.model.Wallet

@Keep
data class WalletCreateOutput(
    val wallets: List<Wallet>,
)
