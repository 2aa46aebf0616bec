/*
 * Pairs a WalletUserOp with its hash string, with no Parcel support.
 */
package com.zendetor.base.data

import androidx.annotation.Keep

@Keep
data class GaslessTransaction(
    val userOp: WalletUserOp,
    val userOpHash: String
)
