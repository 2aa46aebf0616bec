/*
 * Logs the failure under the WalletConnect tag, using a fixed fallback message when no localized
 * message exists.
 */
package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

fun signTypedDataLog(error: Sign.Model.Error) {
    Log.e(
        "WalletConnect",
        error.throwable.localizedMessage ?: "Error trying to send request"
    )
}
