/*
 * JSON-RPC error code and message; the empty companion can host extension functions.
 */
package com.zendetor.walletconnect.jsonrpc

import androidx.annotation.Keep

@Keep
data class JsonRpcError(val code: Int, val message: String) {
    companion object
}
