package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.zendetor.base.model.MobileWCWallet
import com.zendetor.base.model.MobileWCWalletName

/**
 * The name comes from MobileWCWalletName.ImToken, while the wallet entry comes from
 * MobileWCWallet.ImToken.
 */
class ImTokenConnectAdapter : BaseWalletConnectAdapter() {
    override val name: String = MobileWCWalletName.ImToken.name

    override val icon: String = "https://static.sdkvendor.example/wallet-icons/ImToken.png"

    override val url: String = "https://token.im"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.ImToken

    /**
     * Unsupported takes precedence over install state; NotDetected only means a supported chain
     * with the app absent.
     */
    override val readyState: WalletReadyState
        get() = if (supportChains.contains(ConnectManager.chainType)) {
            // The package lookup goes through MobileWCWallet.ImToken, not this.mobileWallet, so
            // both must name the same app.
            if (AppUtils.isAppInstalled(ConnectManager.context, MobileWCWallet.ImToken.packageName)) {
                WalletReadyState.Installed
            } else {
                WalletReadyState.NotDetected
            }
        } else {
            WalletReadyState.Unsupported
        }
}
