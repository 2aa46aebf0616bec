/*
 * Error part of a JSON-RPC reply; errorMsg joins message and data with a space.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class JsonRpcError(
    val code: Int,
    val message: String,
    val data: Any
) {
    val errorMsg
        get() = "${message} ${data}" ?: "Unknown Error"
}
