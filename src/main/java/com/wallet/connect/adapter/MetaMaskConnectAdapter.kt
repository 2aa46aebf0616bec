/*
 * Describes MetaMask for the connect layer and converts outgoing transactions into Session.TxData
 * for it. createTxData accepts EIP-1559 or legacy transaction data and fills the same argument
 * layout for both, while readyState is recomputed on every read from the current chain and the
 * installed package.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.model.MobileWCWallet
import org.p2p.solanaj.core.ITransactionData
import org.teldevo.Session

class MetaMaskConnectAdapter: BaseWalletConnectAdapter() {
    override val name: String = MobileWCWallet.MetaMask.name

    override val icon: String
        get() = "https://static.sdkvendor.example/wallet-icons/MetaMask.png"

    override val url: String = "https://metamask.io"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.MetaMask

    /**
     * The fee goes in the fourth argument: maxFeePerGas for EIP-1559 data and gasPrice for legacy
     * data. The fifth and the eighth to tenth arguments are always null, and chainId and gasLimit
     * come last.
     */
    override fun createTxData(transaction: ITransactionData): Session.TxData {
        return if (transaction is EIP1559TransactionData) {
            Session.TxData(
                transaction.from,
                transaction.to,
                transaction.nonce,
                transaction.maxFeePerGas,
                null,
                transaction.value,
                transaction.data,
                null,
                null,
                null,
                transaction.chainId,
                transaction.gasLimit
            )
        } else {
            // Every input that is not EIP1559TransactionData is treated as legacy, so any other
            // ITransactionData type throws ClassCastException here.
            transaction as LegacyTransactionData
            Session.TxData(
                transaction.from,
                transaction.to,
                transaction.nonce,
                transaction.gasPrice,
                null,
                transaction.value,
                transaction.data,
                null,
                null,
                null,
                transaction.chainId,
                transaction.gasLimit
            )
        }
    }

    /**
     * Example: on a chain outside supportChains this returns Unsupported even when MetaMask is
     * installed.
     */
    override val readyState: WalletReadyState
        get() = if (supportChains.contains(ConnectManager.chainType)) {
            if (AppUtils.isAppInstalled(ConnectManager.context, MobileWCWallet.MetaMask.packageName)) {
                WalletReadyState.Installed
            } else {
                WalletReadyState.NotDetected
            }
        } else {
            WalletReadyState.Unsupported
        }
}
