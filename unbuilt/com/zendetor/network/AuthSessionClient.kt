package com.zendetor.network

import com.zendetor.base.ParticleNetwork
import com.walletconnect.kk0
import com.walletconnect.le3
import com.walletconnect.mv3
import com.walletconnect.rp4
import com.walletconnect.up4
import com.walletconnect.vb3
import com.walletconnect.x62

/**
 * Blocking HTTP client, so it must not be called on the main thread.
 */
object AuthSessionClient {
    @JvmStatic
    fun createSessionKey(data: String): String {
        val mediaType = le3.e.a("application/json; charset=utf-8")
        val jsonData = x62().t(vb3.e("data" to data))
        val body = up4.a.e(jsonData, mediaType)
        // The Authorization header is built from the project UUID and client ID.
        val request = mv3().b(rp4.a().r("https://api.wallet-auth.example/auth-sessions")
            .a("Authorization", kk0.b(ParticleNetwork.projectUUID, ParticleNetwork.projectClientID))
            .i(body)
            .b())
            .m()
        val response = request.a()
        return x62().k(response!!.x(), Map::class.java)["key"] as String
    }
}
