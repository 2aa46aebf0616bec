package com.wallet.connect.adapter

import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.a

/**
 * Builds a custom error from the result's code and message without changing either.
 */
internal class TransactionErrorHandler(
    private val callback: TransactionCallback,
    private val errorResult: a.e.a_2
) {
    suspend fun run() {
        callback.onError(ConnectError.Custom(errorResult.a(), errorResult.b()))
    }
}
