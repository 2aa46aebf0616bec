/*
 * Forwards a wallet's JSON-RPC error response to the transaction callback, keeping its code and
 * message unchanged as ConnectError.Custom.
 */
package com.wallet.connect.adapter

import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.Sign

internal class TransactionErrorHandler(
    private val callback: TransactionCallback,
    private val errorResult: Sign.Model.JsonRpcResponse.JsonRpcError
) {
    suspend fun run() {
        callback.onError(ConnectError.Custom(errorResult.code, errorResult.message))
    }
}
