package com.zendetor.walletconnect.rpc

import androidx.annotation.Keep
import com.walletconnect.va1
import com.walletconnect.wr4

@Keep
class EvmService(private val evmApi: va1) {
    /**
     * Forwards the request body unchanged and returns the result as is; nothing is parsed or
     * checked here.
     */
    suspend fun rpc(reqBody: String): wr4 {
        return evmApi.a(reqBody)
    }
}
