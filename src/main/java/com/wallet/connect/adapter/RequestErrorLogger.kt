/*
 * Logs a request failure at error level, with default text when the throwable gives no localized
 * message.
 */
package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

internal class RequestErrorLogger(private val event: Sign.Model.Error) {
    suspend fun run() {
        Log.e(
            "WalletConnect",
            event.throwable.localizedMessage ?: "Error trying to send request"
        )
    }
}
