package com.zendetor.base.interceptor

import com.walletconnect.di2
import com.walletconnect.kk0
import com.walletconnect.ur4

/**
 * Adds an Authorization header built from user and password to every request passing through this
 * interceptor.
 */
class BasicAuthInterceptor(
    private val user: String,
    private val password: String
): di2 {

    override fun intercept(chain: di2.a): ur4 {
        val req = chain.o()
        val builder = req.h()
        builder.f("Authorization", kk0.b(user, password, null, 4, null))
        return chain.a(builder.b())
    }

}
