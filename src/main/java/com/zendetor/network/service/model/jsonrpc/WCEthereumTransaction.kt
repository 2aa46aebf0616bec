/*
 * Holds an Ethereum transaction's fields as strings. Only from and data are required, and chainId
 * is untyped and reassignable.
 */
package com.zendetor.network.service.model.jsonrpc

import androidx.annotation.Keep

@Keep
data class WCEthereumTransaction(
    val from: String,
    val to: String?,
    val nonce: String?,
    val gasPrice: String?,
    val maxFeePerGas: String?,
    val maxPriorityFeePerGas: String?,
    val gas: String?,
    val gasLimit: String?,
    val value: String?,
    val data: String,
    var chainId: Any?,
    val type: String?
)
