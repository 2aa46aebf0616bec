/*
 * Passes the result value of a successful JSON-RPC response to the callback's onSigned.
 */
package com.wallet.connect.adapter

import com.alvalix.common.SignCallback
import com.walletconnect.sign.client.Sign

fun SignCallback.signMessageSuccess(successResult: Sign.Model.JsonRpcResponse.JsonRpcResult) {
    this.onSigned(successResult.result)
}
