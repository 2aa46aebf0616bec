/*
 * Forwards a JSON-RPC error response to the callback's onError as ConnectError.Custom, carrying
 * its code and message.
 */
package com.wallet.connect.adapter

import com.alvalix.common.SignCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.Sign

fun SignCallback.signMessageError(errorResult: Sign.Model.JsonRpcResponse.JsonRpcError) {
    this.onError(ConnectError.Custom(errorResult.code, errorResult.message))
}
