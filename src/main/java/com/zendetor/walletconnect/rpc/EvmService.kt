/*
 * Forwards a raw request body to EvmRpcApi and returns its unparsed response body.
 */
package com.zendetor.walletconnect.rpc

import androidx.annotation.Keep
import com.walletconnect.EvmRpcApi
import okhttp3.ResponseBody

@Keep
class EvmService(private val evmApi: EvmRpcApi) {
    suspend fun rpc(reqBody: String): ResponseBody {
        return evmApi.rpc(reqBody)
    }
}
