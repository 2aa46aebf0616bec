package com.zendetor.base.utils

import com.walletconnect.a72
import com.walletconnect.d72
import com.walletconnect.mv3
import com.walletconnect.os4
import java.util.concurrent.TimeUnit

object NetworkUtil {

    /**
     * One shared client with both 60-second timeouts. Pass it to getRetrofit rather than building
     * new clients.
     */
    val okHttpClient: mv3 = mv3.a().M(60, TimeUnit.SECONDS).W(60, TimeUnit.SECONDS).c()

    fun getRetrofit(baseUrl: String, client: mv3): os4 {
        return os4.b()
            .c(baseUrl)
            .f(client)
            .a(a72.f(d72.f()))
            .d()
    }
}
