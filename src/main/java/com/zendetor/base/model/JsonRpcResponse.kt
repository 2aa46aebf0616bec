/*
 * JSON-RPC reply whose result type T is chosen by the caller.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class JsonRpcResponse<T>(
    val id: String, // "15882546006370",
    val jsonrpc: String, // "2.0",
    val result: T,
    val error: JsonRpcError?
) {
    val errorDetail
        get() = "errorCode:${error?.code}  errorMsg:${error?.message} errorData:${error?.data}"

    /**
     * Success depends only on error being null; result is not checked.
     */
    val isSuccess: Boolean
        get() = error == null
}
