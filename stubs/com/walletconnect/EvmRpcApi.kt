// Stand-in for the RPC Retrofit API the code calls (its library is not served): posts a
// JSON-RPC request body to the node's base URL and gives back the raw response body.
package com.walletconnect

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface EvmRpcApi {
    @POST(".")
    suspend fun rpc(@Body reqBody: String): ResponseBody
}
