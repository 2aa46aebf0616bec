/*
 * Describes OKX for the connect layer and builds its MobileWCWallet entry directly from the OKX
 * name, an Android package name and "wc".
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.zendetor.base.model.MobileWCWallet
import com.zendetor.base.model.MobileWCWalletName

class OKXConnectAdapter : BaseWalletConnectAdapter() {
    override val name: String = MobileWCWalletName.OKX.name

    override val icon: String = "https://static.sdkvendor.example/wallet-icons/OKX.png"

    override val url: String = "https://okx.com"

    override val mobileWallet: MobileWCWallet = MobileWCWallet(MobileWCWalletName.OKX.name,
        "com.okinc.okex.gp", "wc")

    override val readyState: WalletReadyState
        get() = if (supportChains.contains(ConnectManager.chainType)) {
            // The package comes from mobileWallet, so changing the package string in that
            // constructor also changes what counts as installed. When the package is absent, the
            // result is NotDetected.
            if (AppUtils.isAppInstalled(ConnectManager.context, mobileWallet.packageName)) {
                WalletReadyState.Installed
            } else {
                WalletReadyState.NotDetected
            }
        } else {
            WalletReadyState.Unsupported
        }
}
