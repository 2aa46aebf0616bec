/*
 * Builds one shared OkHttp client and wraps it in Retrofit instances for any base URL. Every
 * request gets a JSON Content-Type header. Requests to hosts ending in particle.network or
 * app-link.network also get an Authorization header and a chainId query parameter. Both values are
 * read from ConnectManager when each request is sent, so changes there affect later calls without
 * rebuilding the client.
 */
package com.alvalix.common.provider

import com.alvalix.common.ConnectManager
import com.zendetor.base.utils.GsonUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkProvider {
    val okHttpClient: OkHttpClient = createHttpClient()
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    val request = original.newBuilder()
                    request.header("Content-Type", "application/json")
                    // This is a suffix match, so subdomains such as api.particle.network also
                    // qualify.
                    if (original.url.host.endsWith("particle.network") || original.url.host.endsWith("app-link.network")) {
                        request.header(
                            "Authorization",
                            ConnectManager.getParticleBasicCredentials()
                        )
                        val url = original.url.newBuilder()
                        url.addQueryParameter("chainId", ConnectManager.chainId.toString())
                        request.url(url.build())
                    }
                    return chain.proceed(request.build())
                }
            })
            .build()
    }

    /**
     * Each call builds a new Retrofit, but all of them share okHttpClient with its interceptor and
     * 60-second timeouts. Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder().baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build()
    }
}
