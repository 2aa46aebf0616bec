package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.zendetor.base.model.MobileWCWalletName

/**
 * The QR-code adapter: it opens no wallet app (mobileWallet stays None); the pairing uri goes to
 * qrUri and qrUriModel for the app to show, and the wallet that scans it connects.
 */
class WalletConnectAdapter : BaseWalletConnectAdapter() {
    /**
     * Taken from the MobileWCWalletName entry name, so renaming that entry changes this adapter's
     * name.
     */
    override val name: String = MobileWCWalletName.WalletConnect.name

    override val icon: String = "https://static.sdkvendor.example/wallet-icons/WalletConnect.png"

    override val url: String = "https://walletconnect.com"

    /**
     * Nothing to install: Loadable on a supported chain, otherwise Unsupported.
     */
    override val readyState: WalletReadyState
        get() = if (supportChains.contains(ConnectManager.chainType)) {
            WalletReadyState.Loadable
        } else {
            WalletReadyState.Unsupported
        }
}
