/*
 * Stamps each outgoing OkHttp request with Basic credentials built from the constructor's user and
 * password.
 */
package com.zendetor.base.interceptor

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(
    private val user: String,
    private val password: String
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val builder = req.newBuilder()
        // header() replaces any Authorization value already set.
        builder.header("Authorization", Credentials.basic(user, password))
        return chain.proceed(builder.build())
    }

}
