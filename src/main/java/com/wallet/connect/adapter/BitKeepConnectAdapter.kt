/*
 * Describes the BitKeep wallet for the connect layer: its display name, icon, site, MobileWCWallet
 * entry and a readiness check. readyState is computed on each read, first from the current
 * ConnectManager.chainType and then from whether the BitKeep package is installed.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.zendetor.base.model.MobileWCWallet

/**
 * Readiness is checked against the BitKeep package name from MobileWCWallet.BitKeep.
 */
class BitKeepConnectAdapter : BaseWalletConnectAdapter() {
    override val name: String = MobileWCWallet.BitKeep.name

    override val icon: String
        get() = "https://static.sdkvendor.example/wallet-icons/BitKeep.png"

    override val url: String = "https://bitkeep.com"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.BitKeep

    /**
     * Unsupported takes priority over installation, because the app lookup runs only when
     * supportChains holds the current chain.
     */
    override val readyState: WalletReadyState
        get() = if (supportChains.contains(ConnectManager.chainType)) {
            if (AppUtils.isAppInstalled(ConnectManager.context, MobileWCWallet.BitKeep.packageName)) {
                WalletReadyState.Installed
            } else {
                WalletReadyState.NotDetected
            }
        } else {
            WalletReadyState.Unsupported
        }
}
