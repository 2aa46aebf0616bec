/*
 * Reports a rejected connection to the callback as ConnectError.Rejected, with no details.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.model.ConnectError

internal class ConnectRejectedHandler(private val callback: ConnectCallback) {
    suspend fun run() {
        callback.onError(ConnectError.Rejected())
    }
}
