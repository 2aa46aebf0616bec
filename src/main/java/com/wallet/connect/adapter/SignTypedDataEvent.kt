/*
 * Handles a session request response for typed-data signing by reporting its result or its error
 * to the callback.
 */
package com.wallet.connect.adapter

import com.alvalix.common.SignCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.Sign

/**
 * Models other than SessionRequestResponse are ignored. In both branches the job is cancelled
 * before the callback fires, and a null job is skipped.
 */
fun Sign.Model.signTypedDataEvent(callback: SignCallback) {
    if (this is Sign.Model.SessionRequestResponse) {
        when (result) {
            is Sign.Model.JsonRpcResponse.JsonRpcResult -> {
                job?.cancel()
                callback.onSigned(result.result)
            }

            is Sign.Model.JsonRpcResponse.JsonRpcError -> {
                job?.cancel()
                callback.onError(
                    ConnectError.Custom(
                        result.code,
                        result.message
                    )
                )
            }
        }
    }
}
