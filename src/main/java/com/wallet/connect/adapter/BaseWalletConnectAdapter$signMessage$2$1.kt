package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

/**
 * Logs only; the callback is never told, so the caller must learn of the failure some other way.
 */
fun signMessageLog(it: Sign.Model.Error) {
    Log.e(
        "WalletConnect",
        it.throwable.localizedMessage ?: "Error trying to send request"
    )
}
