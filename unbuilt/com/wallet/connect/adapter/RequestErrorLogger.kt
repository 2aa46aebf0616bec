package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.a

/**
 * Only logs the failure; no callback is told about it.
 */
internal class RequestErrorLogger(private val event: a.d) {
    suspend fun run() {
        Log.e(
            "WalletConnect",
            event.a().localizedMessage ?: "Error trying to send request"
        )
    }
}
