/*
 * Sends analytics events to the server in fire-and-forget coroutines. A single Retrofit client is
 * built when the object is first used. It adds the project identifiers, SDK version, device id, a
 * random string, a timestamp in seconds and a key value to every request URL. logWithParticle
 * builds an active-user body from the stored user info and the wallet for the current chain
 * family, while the page methods post fixed record types. Failures are caught and dropped, so
 * callers never see errors.
 */
package com.zendetor.base.analytics

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.AnalyticsBody
import com.zendetor.base.model.AnalyticsRecordsBody
import com.zendetor.base.utils.DeviceUtils
import com.zendetor.base.utils.NetworkUtil
import com.zendetor.base.utils.UserRepo
import com.walletconnect.AnalyticsKeyHelper
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AnalyticsService {

    // Every request carries the project credentials and signing parameters as query parameters
    // The server can be pointed elsewhere with the particle.network.analytics_url system property
    // (the tests point it at this machine).
    private val analyticsApi: AnalyticsApi = NetworkUtil.getRetrofit(
        System.getProperty("particle.network.analytics_url", "https://api.particle.network"), NetworkUtil.okHttpClient.newBuilder().addInterceptor { chain ->
            val request = chain.request().run {
                // Starts from the incoming request so its method and body are kept; only the URL
                // and the content type header change below.
                val builder = newBuilder()
                // Each request gets its own random string and timestamp, generated inside the
                // interceptor rather than once per client.
                val randomUUID = UUID.randomUUID().toString()
                // Whole seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000.
                val timestamp = System.currentTimeMillis() / 1000
                // Lowercased with Locale.US so the result does not vary with the device language.
                val mac =
                    AnalyticsKeyHelper.instance.keyOf("PcJBtrqq69TDpQtYoGjPXSgKP9QtmxWQUkrfrUvvmsG62t").lowercase(Locale.US)
                url.newBuilder()
                    .addQueryParameter("projectUuid", ParticleNetwork.projectUUID)
                    .addQueryParameter("projectKey", ParticleNetwork.projectClientID)
                    .addQueryParameter("project_app_uuid", ParticleNetwork.projectAppUUID)
                    .addQueryParameter("sdk_version", "android_1.4.5")
                    .addQueryParameter("device_id", DeviceUtils.getDeviceId())
                    .addQueryParameter("random_str", randomUUID)
                    .addQueryParameter("timestamp", "${timestamp}")
                    .addQueryParameter("mac_key", mac).build().run {
                        // addQueryParameter appends, so any parameter already on the URL with the
                        // same name stays alongside the new one.
                        builder.url(this)
                    }
                builder.header("Content-Type", "application/json")
            }

            chain.proceed(request.build())
        }.build()
    ).create(AnalyticsApi::class.java)

    /**
     * Returns at once; the call runs on the IO dispatcher in a new scope, and any exception it
     * throws is swallowed.
     */
    fun active(body: AnalyticsBody) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                analyticsApi.active(body)
            } catch (e: Exception) {
            }
        }
    }

    fun logWithParticle(action: AnalyticsAction) {
        UserRepo.getLogSimpleUserInfo()?.let {
            // Picks the wallet by chain family, evm_chain on EVM chains and solana otherwise; the
            // first match wins.
            val wallet = if (ParticleNetwork.isEvmChain) {
                it.wallets.find { item -> item.chain_name == "evm_chain" }
            } else {
                it.wallets.find { item -> item.chain_name == "solana" }
            }
            // If there is no stored user info or no matching wallet, nothing is sent.
            val walletAddress = wallet?.publicAddress ?: return@let

            active(
                AnalyticsBody(
                    loginType = AnalyticsLoginType.PARTICLE.value(),
                    chainId = ParticleNetwork.getChainId(),
                    identity = it.uuid,
                    walletAddress = walletAddress,
                    action = action.value(),
                    userInfo = UserRepo.getLogUserInfo()
                )
            )
        }
    }

    fun pageLoginButtonClick() {
        records(
            AnalyticsRecordsBody(
                AnalyticsRecordType.PAGE_LOGIN_BUTTON_CLICK.toString()
            )
        )
    }

    fun pageLoginSuccessBack() {
        records(
            AnalyticsRecordsBody(
                AnalyticsRecordType.PAGE_LOGIN_SUCCESS_BACK.toString()
            )
        )
    }

    fun pageSignSuccessBack() {
        records(
            AnalyticsRecordsBody(
                AnalyticsRecordType.PAGE_SIGN_SUCCESS_BACK.toString()
            )
        )
    }

    /**
     * Same fire-and-forget pattern as active: a new IO scope per call, with exceptions discarded.
     */
    fun records(body: AnalyticsRecordsBody) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                analyticsApi.records(body)
            } catch (e: Exception) {
            }
        }
    }

}
