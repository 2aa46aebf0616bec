package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

/**
 * Only logs the failure; the transaction callback is not told about it.
 */
internal class TransactionErrorLogger(private val event: Sign.Model.Error) {
    suspend fun run() {
        Log.e(
            "WalletConnect",
            event.throwable.localizedMessage ?: "Error trying to send request"
        )
    }
}
