/*
 * Each wallet adapter implements this contract so a dapp can connect, sign and send through one
 * API. Apart from getAccounts, verify and connected, operations report through a callback rather
 * than a return value. Signing methods take the signer's address and an optional targetChainId
 * that defaults to null. The transaction methods are overloaded to take either a raw String or an
 * ITransactionData.
 */
package com.alvalix.common

import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.model.Account
import com.alvalix.common.model.WalletReadyState
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.model.ChainType
import org.p2p.solanaj.core.ITransactionData

/**
 * Adapters for connecting a dapp to wallet
 */
interface IConnectAdapter {


    /**
     * activeLoginType matches name against fixed strings to pick the analytics login type, and
     * unlisted names count as OTHER.
     */
    val name: String
    val url: String?

    val icon: String

    val readyState: WalletReadyState

    /**
     * Accepts any ConnectConfig subtype, and the outcome arrives through cb's onConnected or
     * onError.
     */
    fun <T : ConnectConfig> connect(config: T, cb: ConnectCallback)

    /**
     * Empty when the adapter has no accounts to report.
     */
    fun getAccounts(): List<Account>

    fun signAllTransactions(
        publicAddress: String,
        transactions: Array<String>,
        cb: SignAllCallback,
        targetChainId: Long? = null
    )

    fun signAllTransactions(
        publicAddress: String,
        transactions: List<ITransactionData>,
        cb: SignAllCallback,
        targetChainId: Long? = null
    )

    fun signTypedData(
        publicAddress: String,
        data: String,
        cb: SignCallback,
        targetChainId: Long? = null
    )

    fun signMessage(
        publicAddress: String,
        message: String,
        cb: SignCallback,
        targetChainId: Long? = null
    )


    fun signTransaction(
        publicAddress: String,
        transaction: String,
        cb: SignCallback,
        targetChainId: Long? = null
    )

    fun signTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        cb: SignCallback,
        targetChainId: Long? = null
    )

    fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        cb: TransactionCallback,
        targetChainId: Long? = null
    )

    /**
     * Same as the overload above but with an explicit FeeMode.
     */
    fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        feeMode: FeeMode,
        cb: TransactionCallback,
        targetChainId: Long? = null
    )

    fun signAndSendTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        cb: TransactionCallback,
        targetChainId: Long? = null
    )

    /**
     * Signs an EIP-4361 (Sign-In with Ethereum) message for the address, and the signature comes
     * back through cb.
     */
    fun login(
        publicAddress: String,
        message: Eip4361Message,
        cb: SignCallback
    )

    /**
     * Synchronously checks signedMessage against originalMessage for the given address.
     */
    fun verify(publicAddress: String, signedMessage: String, originalMessage: String): Boolean

    fun disconnect(publicAddress: String, cb: DisconnectCallback)

    fun connected(publicAddress: String): Boolean

    /**
     * Generic passthrough of a method name plus positional params, answered through
     * RequestCallback.
     */
    fun request(
        publicAddress: String,
        method: String,
        params: List<Any>,
        cb: RequestCallback
    )

    val supportChains: List<ChainType>
}
