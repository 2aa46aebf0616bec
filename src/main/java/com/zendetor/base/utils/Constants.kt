/*
 * Holds a module-internal preference key and a WalletConnect relay host given without a scheme.
 */
package com.zendetor.base.utils

object Constants {
    internal val KEY_CURRENCY: String = "KEY_CURRENCY"

    val WALLET_CONNECT_PROD_RELAY_URL: String = "relay.walletconnect.com"
}
