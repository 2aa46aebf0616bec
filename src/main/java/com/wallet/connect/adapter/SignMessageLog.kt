package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

/**
 * Logs the failure; the adapter then reports it to the sign callback.
 */
fun signMessageLog(error: Sign.Model.Error) {
    // Uses the same tag and fallback text as signTypedDataLog.
    Log.e(
        "WalletConnect",
        error.throwable.localizedMessage ?: "Error trying to send request"
    )
}
