/*
 * Passes the result of a successful JSON-RPC response to the transaction callback as the
 * transaction result.
 */
package com.wallet.connect.adapter

import com.alvalix.common.TransactionCallback
import com.walletconnect.sign.client.Sign

internal class TransactionSuccessHandler(
    private val callback: TransactionCallback,
    private val successResult: Sign.Model.JsonRpcResponse.JsonRpcResult
) {
    suspend fun run() {
        callback.onTransaction(successResult.result)
    }
}
