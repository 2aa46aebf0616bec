package com.wallet.connect.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.a

/**
 * Maps the event's throwable to custom error code 10000; a null message becomes an empty string.
 */
internal class ConnectErrorHandler(private val callback: ConnectCallback) : (a.d) -> Unit {
    override fun invoke(error: a.d) {
        callback.onError(ConnectError.Custom(10000, error.a().message ?: ""))
    }
}
