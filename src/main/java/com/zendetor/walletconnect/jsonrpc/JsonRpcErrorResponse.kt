/*
 * JSON-RPC 2.0 error reply, tying an error to the request id it answers.
 */
package com.zendetor.walletconnect.jsonrpc

import androidx.annotation.Keep

@Keep
data class JsonRpcErrorResponse(
    val jsonrpc: String = "2.0",
    val id: Long,
    val error: JsonRpcError,
)
