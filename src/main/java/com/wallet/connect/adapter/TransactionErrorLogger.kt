package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

/**
 * Logs the failure; the adapter then reports it to the transaction callback.
 */
internal class TransactionErrorLogger(private val event: Sign.Model.Error) {
    suspend fun run() {
        Log.e(
            "WalletConnect",
            event.throwable.localizedMessage ?: "Error trying to send request"
        )
    }
}
