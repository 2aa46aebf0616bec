/*
 * Plain holder of transaction fields; value and prices are Strings, while gas figures, nonce and
 * operation are Ints.
 */
package com.zendetor.base.data

import androidx.annotation.Keep

@Keep
data class WalletTransaction(
    val baseGas: Int,
    val data: String,
    val gasPrice: String,
    val gasToken: String,
    val nonce: Int,
    val operation: Int,
    val refundReceiver: String,
    val targetTxGas: Int,
    val to: String,
    val tokenGasPriceFactor: Int,
    val value: String
)
