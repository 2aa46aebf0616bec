/*
 * Marks every request passing through as JSON before passing it down the OkHttp chain.
 */
package com.zendetor.base.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ContentTypeInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBuilder = request.newBuilder()
        // addHeader appends, leaving any earlier Content-Type values in place.
        requestBuilder.addHeader("Content-Type", "application/json")
        return chain.proceed(requestBuilder.build())
    }
}
