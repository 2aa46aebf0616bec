/*
 * Describes the Rainbow wallet for the connect layer and builds the Session.TxData sent for a
 * transaction. The transaction subtype decides only which fee value fills the fourth TxData
 * argument, and readiness combines the current chain check with an installed-package lookup.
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

class RainbowConnectAdapter : BaseWalletConnectAdapter() {
    override val name: String = MobileWCWallet.Rainbow.name

    override val icon: String
        get() = "https://static.sdkvendor.example/wallet-icons/Rainbow.png"

    override val url: String = "https://rainbow.me"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.Rainbow

    /**
     * Example: EIP1559TransactionData yields TxData whose fourth argument is its maxFeePerGas,
     * while legacy data puts gasPrice there instead. In both cases from, to, nonce, value, data,
     * chainId and gasLimit are passed in the same positions.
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
            // Smart cast to LegacyTransactionData; a third ITransactionData implementation would
            // fail here with ClassCastException.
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
     * Recomputed on each read, so it follows changes to ConnectManager.chainType.
     */
    override val readyState: WalletReadyState
        get() = if (supportChains.contains(ConnectManager.chainType)) {
            if (AppUtils.isAppInstalled(ConnectManager.context, MobileWCWallet.Rainbow.packageName)) {
                WalletReadyState.Installed
            } else {
                WalletReadyState.NotDetected
            }
        } else {
            WalletReadyState.Unsupported
        }
}
