// Stand-in for the shrunk RPC Retrofit API the code calls as va1 (its library is not served): posts a
// JSON-RPC request body to the node's base URL and gives back the raw response body.
package com.walletconnect

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface va1 {
    @POST(".")
    suspend fun a(@Body reqBody: String): ResponseBody
}
