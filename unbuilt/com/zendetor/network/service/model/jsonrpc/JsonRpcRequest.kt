/*
 * JSON-RPC request envelope with `id`, version, method and a generic params payload.
 */
package com.zendetor.network.service.model.jsonrpc

import androidx.annotation.Keep

@Keep
data class JsonRpcRequest<T>(
    val id: Long, val jsonrpc: String, val method: String, val params: T
)
