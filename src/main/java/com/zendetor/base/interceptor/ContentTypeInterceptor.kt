package com.zendetor.base.interceptor

import com.walletconnect.di2
import com.walletconnect.rp4
import com.walletconnect.ur4

class ContentTypeInterceptor: di2 {
    override fun intercept(chain: di2.a): ur4 {
        val request: rp4 = chain.o()
        val requestBuilder = request.h()
        // Appends rather than replaces, so a request that already has a Content-Type ends up with
        // two values.
        requestBuilder.a("Content-Type", "application/json")
        return chain.a(requestBuilder.b())
    }
}
