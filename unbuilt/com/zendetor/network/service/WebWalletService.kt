/*
 * Builds a wallet page Uri and opens it through ParticleNetworkAuth.loadURI. Project, chain and
 * signed-in user data are turned into JSON and AES-encrypted with a fresh random key. That key
 * travels in the same query parameter, followed by theme and an optional Base64 custom style.
 */
package com.zendetor.network.service

import android.net.Uri
import com.zendetor.base.ParticleNetwork
import com.zendetor.network.ParticleNetworkAuth
import com.zendetor.network.utils.PNDeviceUtil
import java.util.UUID

object WebWalletService {

    /**
     * openWallet overwrites this on every call, so a call without a style clears any style from an
     * earlier call.
     */
    var customStyleJson: String? = null

    private fun buildWebWalletURI(): Uri {
        // If no user is signed in, the `!!` below throws a NullPointerException.
        val authUserInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
        val jsonStr = JsonUtils.toJson(
            mapOf(
                "projectId" to ParticleNetwork.getProjectUUID(),
                "clientKey" to ParticleNetwork.getProjectClientID(),
                "appId" to ParticleNetwork.getProjectAppUUID(),
                "chainName" to ParticleNetwork.getChainName(),
                "chainId" to ParticleNetwork.getChainId(),
                "authUserInfo" to authUserInfo!!
            )
        )
        // A UUID without its four hyphens is 32 hex characters, so the key is 32 bytes, the size
        // of an AES-256 key.
        val aesKey = UUID.randomUUID().toString()
            .replace("-", "").uppercase()
        val encodeParams =
            AesUtils.encrypt(jsonStr.toByteArray(), aesKey.toByteArray(), "AES/ECB/PKCS7PADDING")
        // the key is sent right after the encrypted params
        val builder = Uri.parse("https://wallet.vendor.example")
            .buildUpon()
            .appendQueryParameter("params", encodeParams.toString(Charsets.UTF_8) + aesKey)
            .appendQueryParameter("encoding", "base64")
            .appendQueryParameter(
                "theme",
                if (PNDeviceUtil.isNightMode()) "dark" else "light"
            )
        customStyleJson?.let {
            val encodeJsonStr = Base64Utils.encode(it)
            builder.appendQueryParameter("customStyle", encodeJsonStr.toString(Charsets.UTF_8))
        }
        return builder.build()
    }

    fun openWallet(customStyleJson: String? = null) {
        this.customStyleJson = customStyleJson
        val uri = buildWebWalletURI()
        ParticleNetworkAuth.loadURI(ParticleNetwork, uri)
    }

}
