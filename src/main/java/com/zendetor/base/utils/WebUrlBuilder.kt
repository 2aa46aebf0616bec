/*
 * Builds the two web URLs the SDK opens: a ramp purchase page whose settings travel as plain query
 * parameters, and a wallet page whose project, chain and user data are serialized to JSON,
 * AES-encrypted with a fresh random key and passed as one "params" value. Both read project and
 * chain state from ParticleNetwork, so the result depends on that state at call time.
 */
package com.zendetor.base.utils

import android.net.Uri
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.UserInfo
import com.walletconnect.AesBase64
import java.util.UUID

object WebUrlBuilder {
    fun buildBuyUrl(
        walletAddress: String? = null,
        amount: Int? = null,
        fiatCoin: String = "usd",
        cryptoCoin: String = "eth",
        fixFiatCoin: Boolean = false,
        fixFiatAmt: Boolean = false,
        fixCryptoCoin: Boolean = false,
        theme: String = "light",
        language: String = "en-us",
        chainName: String? = null,
    ): Uri {
        val builder = Uri.parse("https://ramp.particle.network").buildUpon()

        // A null or empty address leaves the parameter out, and amount only appears when non-null;
        // fiatCoin, cryptoCoin, chainName, the three fix flags, theme and language are always
        // sent.
        if (!walletAddress.isNullOrEmpty()) {
            builder.appendQueryParameter("walletAddress", walletAddress)
        }

        builder.appendQueryParameter("fiatCoin", fiatCoin)
        builder.appendQueryParameter("cryptoCoin", cryptoCoin)
        // An explicit chainName is lowercased, e.g. "Ethereum" becomes "ethereum"; the fallback
        // name from ParticleNetwork is used unchanged.
        builder.appendQueryParameter("chainName", chainName?.lowercase() ?: ParticleNetwork.getChainInfo().name)

        if (amount != null) {
            builder.appendQueryParameter("amount", amount.toString())
        }

        builder.appendQueryParameter("fixFiatCoin", fixFiatCoin.toString())
        builder.appendQueryParameter("fixFiatAmt", fixFiatAmt.toString())
        builder.appendQueryParameter("fixCryptoCoin", fixCryptoCoin.toString())

        builder.appendQueryParameter("theme", theme)
        builder.appendQueryParameter("language", language)

        return builder.build()
    }

    fun buildWebWalletURI(
        userInfo: UserInfo,
        customStyleJson: String? = null
    ): Uri {
        val originParams = mapOf(
            "projectId" to ParticleNetwork.projectUUID,
            "clientKey" to ParticleNetwork.projectClientID,
            "appId" to ParticleNetwork.projectAppUUID,
            "chainName" to ParticleNetwork.getChainName(),
            "chainId" to ParticleNetwork.getChainId(),
            "authUserInfo" to userInfo
        )
        val paramsString = GsonUtils.toJson(originParams)

        // random per-request key, appended to the encrypted params
        val key = UUID.randomUUID().toString().replace("-", "").uppercase()
        val token =
            AesBase64.encrypt(paramsString.toByteArray(), key.toByteArray(), "AES/ECB/PKCS7PADDING", null)
                .toString(Charsets.UTF_8)
        val params = token + key

        val builder = Uri.parse("https://wallet.particle.network").buildUpon()
            .appendQueryParameter("params", params)
            .appendQueryParameter("encoding", "base64")
            .appendQueryParameter("theme", if (PNDeviceUtil.isNightMode()) "dark" else "light")
            .appendQueryParameter("language", ParticleNetwork.getLanguage().locale.toString())
        // Only a null style is omitted; an empty string is still encoded and sent.
        if (customStyleJson != null) {
            builder.appendQueryParameter(
                "customStyle",
                Base64Utils.encode(customStyleJson.toByteArray())
            )
        }
        return builder.build()
    }
}
