/*
 * Describes a mobile wallet by name, Android package name and deep-link scheme, with preset
 * instances in the companion object. Most presets take their name from the MobileWCWalletName
 * constant of the same name.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class MobileWCWallet(val name: String, val packageName: String, val scheme: String) {
    companion object {
        /**
         * Placeholder whose three fields are empty strings; as a data class it equals any wallet
         * built from three empty strings.
         */
        val None = MobileWCWallet("", "", "")
        val MetaMask = MobileWCWallet(MobileWCWalletName.MetaMask.name, "io.metamask", "metamask")
        val Rainbow = MobileWCWallet(MobileWCWalletName.Rainbow.name, "me.rainbow", "rainbow")
        val Trust = MobileWCWallet(MobileWCWalletName.Trust.name, "com.wallet.crypto.trustapp", "trust")
        val ImToken = MobileWCWallet(MobileWCWalletName.ImToken.name, "im.token.app", "imtokenv2")
        val BitKeep = MobileWCWallet(MobileWCWalletName.BitKeep.name, "com.bitkeep.wallet", "bitkeep")
        val ParticleWalletConnect = MobileWCWallet(MobileWCWalletName.ParticleWalletConnect.name, "network.particle.auth", "particlewallet")
        /**
         * Shares name and scheme with ParticleWalletConnect but uses a separate debug package, so
         * only packageName tells the two apart.
         */
        val ParticleWalletConnectDebug = MobileWCWallet(MobileWCWalletName.ParticleWalletConnect.name, "network.particle.auth.debug", "particlewallet")
        val MathWallet = MobileWCWallet(MobileWCWalletName.MathWallet.name, "com.mathwallet.android", "mathwallet")
        val TokenPocket = MobileWCWallet(MobileWCWalletName.TokenPocket.name, "vip.mytokenpocket", "tpoutside")
        val Omni = MobileWCWallet(MobileWCWalletName.Omni.name, "fi.steakwallet.app", "omni")
        /**
         * Zerion, Bitpie, ZenGo, Alpha and TTWallet all use the scheme "wc", so scheme alone does
         * not identify a wallet.
         */
        val Zerion = MobileWCWallet(MobileWCWalletName.Zerion.name, "io.zerion.android", "wc")
        val Coin98 = MobileWCWallet(MobileWCWalletName.Coin98.name, "coin98.crypto.finance.media", "coin98")
        val Bitpie = MobileWCWallet(MobileWCWalletName.Bitpie.name, "com.bitpie", "wc")
        val ZenGo = MobileWCWallet(MobileWCWalletName.ZenGo.name, "com.zengo.wallet", "wc")
        val Alpha = MobileWCWallet(MobileWCWalletName.Alpha.name, "io.stormbird.wallet", "wc")
        val TTWallet = MobileWCWallet(MobileWCWalletName.TTWallet.name, "com.thundercore.mobile", "wc")
    }
}
