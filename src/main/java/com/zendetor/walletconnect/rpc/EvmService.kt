package com.zendetor.walletconnect.rpc

import androidx.annotation.Keep
import com.walletconnect.va1
import okhttp3.ResponseBody

@Keep
class EvmService(private val evmApi: va1) {
    /**
     * Forwards the request body unchanged and returns the result as is; nothing is parsed or
     * checked here.
     */
    suspend fun rpc(reqBody: String): ResponseBody {
        return evmApi.a(reqBody)
    }
}
