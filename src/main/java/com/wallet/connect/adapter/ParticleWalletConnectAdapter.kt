/*
 * Describes the ParticleWalletConnect wallet entry for the connect layer and maps outgoing
 * transactions into Session.TxData. readyState is evaluated on each read: it is Unsupported when
 * ConnectManager.chainType is not in supportChains, and otherwise Installed or NotDetected
 * depending on whether the entry's package is present.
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

class ParticleWalletConnectAdapter : BaseWalletConnectAdapter() {
    override val name: String = MobileWCWallet.ParticleWalletConnect.name

    override val icon: String
        get() = "https://connect.sdkvendor.example/icons/512.png"

    override val url: String = "https://sdkvendor.example"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.ParticleWalletConnect

    override val readyState: WalletReadyState
        get() = if (supportChains.contains(ConnectManager.chainType)) {
            // Checks the package of MobileWCWallet.ParticleWalletConnect directly, which is the
            // same entry that mobileWallet holds.
            if (AppUtils.isAppInstalled(ConnectManager.context, MobileWCWallet.ParticleWalletConnect.packageName)) {
                WalletReadyState.Installed
            } else {
                WalletReadyState.NotDetected
            }
        } else {
            WalletReadyState.Unsupported
        }

    /**
     * Both branches pass twelve arguments in the same order, and only the fourth differs: it takes
     * maxFeePerGas for EIP-1559 data and gasPrice for legacy data. Positions five and eight
     * through ten are null.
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
            // Anything that is not EIP1559TransactionData must be LegacyTransactionData, or this
            // cast throws ClassCastException.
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
}
