/*
 * Describes a mobile wallet app by display name, Android package name and URL scheme, and offers
 * fixed preset instances in the companion object. Each preset takes its name from the `name` of a
 * `MobileWCWalletName` entry. As a data class, two instances are equal only when all three strings
 * match. Among the presets only `packageName` is unique, so it is the field that tells any two
 * presets apart.
 */
package com.wallet.connect.adapter.model

data class MobileWCWallet(
    val name: String,
    val packageName: String,
    val scheme: String
) {

    companion object {
        val None = MobileWCWallet("", "", "")
        /**
         * The named argument sits in its own position, so the trailing positional value still
         * binds to `scheme`.
         */
        val MetaMask = MobileWCWallet(
            MobileWCWalletName.MetaMask.name,
            packageName = "io.metamask",
            "metamask"
        )
        val Rainbow = MobileWCWallet(
            MobileWCWalletName.Rainbow.name,
            packageName = "me.rainbow",
            "rainbow"
        )
        val Trust = MobileWCWallet(
            MobileWCWalletName.Trust.name,
            packageName = "com.wallet.crypto.trustapp",
            scheme = "trust"
        )
        val ImToken = MobileWCWallet(
            MobileWCWalletName.ImToken.name,
            packageName = "im.token.app",
            scheme = "imtoken"
        )

        val BitKeep = MobileWCWallet(
            MobileWCWalletName.BitKeep.name,
            packageName = "com.bitkeep.wallet",
            scheme = "bitkeep"
        )

        val ParticleWalletConnect = MobileWCWallet(
            MobileWCWalletName.ParticleWalletConnect.name,
            packageName = "network.particle.auth",
            scheme = "particlewallet"
        )
        /**
         * This shares both name and scheme with `ParticleWalletConnect`, so a lookup by name or
         * scheme matches both; only `packageName` separates them.
         */
        val ParticleWalletConnectDebug = MobileWCWallet(
            MobileWCWalletName.ParticleWalletConnect.name,
            packageName = "network.particle.auth.debug",
            scheme = "particlewallet"
        )
        /**
         * Several presets use the same scheme "wc", so the scheme alone cannot identify which
         * wallet app should open.
         */
        val MathWallet = MobileWCWallet(
            MobileWCWalletName.MathWallet.name,
            packageName = "com.mathwallet.android",
            scheme = "wc"
        )

        val TokenPocket = MobileWCWallet(
            MobileWCWalletName.TokenPocket.name,
            packageName = "vip.mytokenpocket",
            scheme = "wc"
        )

        val Omni = MobileWCWallet(
            MobileWCWalletName.Omni.name,
            packageName = "fi.steakwallet.app",
            scheme = "wc"
        )

        val Zerion = MobileWCWallet(
            MobileWCWalletName.Zerion.name,
            packageName = "io.zerion.android",
            scheme = "wc"
        )

        val Coin98 = MobileWCWallet(
            MobileWCWalletName.Coin98.name,
            packageName = "coin98.crypto.finance.media",
            scheme = "coin98"
        )

        val Bitpie = MobileWCWallet(
            MobileWCWalletName.Bitpie.name,
            packageName = "com.bitpie",
            scheme = "wc"
        )

        val ZenGo = MobileWCWallet(
            MobileWCWalletName.ZenGo.name,
            packageName = "com.zengo.wallet",
            scheme = "wc"
        )

        val AlphaWallet = MobileWCWallet(
            MobileWCWalletName.AlphaWallet.name,
            packageName = "io.stormbird.wallet",
            scheme = "wc"
        )

        val TTWallet = MobileWCWallet(
            MobileWCWalletName.TTWallet.name,
            packageName = "com.thundercore.mobile",
            scheme = "wc"
        )
    }
}
