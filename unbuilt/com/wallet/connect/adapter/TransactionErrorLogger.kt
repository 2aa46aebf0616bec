package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.a

/**
 * Only logs the failure; the transaction callback is not told about it.
 */
internal class TransactionErrorLogger(private val event: a.d) {
    suspend fun run() {
        Log.e(
            "WalletConnect",
            event.a().localizedMessage ?: "Error trying to send request"
        )
    }
}
