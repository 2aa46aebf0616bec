/*
 * Adapts the IConnectAdapter contract to PhantomConnectService, and only for the Solana chain.
 * Each operation first checks the global ConnectManager.chainType against supportChains. It then
 * checks that the address is stored in AccountDao and that transactions have the expected type,
 * and only then hands encoded data to the service. An anonymous PhantomServiceCallback turns each
 * result into the caller's callback and maps every service failure to ConnectError.Custom. The
 * String overloads base58-decode into a Transaction and delegate to the ITransactionData
 * overloads, so all validation lives in one place. Base58 results from the service are re-encoded
 * as base64 before they reach the caller.
 */
package com.vellenor.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.ConnectManager
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.activeConnectSuccess
import com.alvalix.common.activeSignSuccess
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.MobileWCWalletName
import com.zendetor.base.utils.Base58Utils
import com.vellenor.adapter.model.AccountDao
import com.vellenor.adapter.service.ConnectOutput
import com.vellenor.adapter.service.DisConnectOutput
import com.vellenor.adapter.service.PhantomConnectService
import com.vellenor.adapter.service.PhantomServiceCallback
import com.vellenor.adapter.service.PhantomServiceError
import com.vellenor.adapter.service.SignAllTransactionsOutput
import com.vellenor.adapter.service.SignAndSendTransactionOutput
import com.vellenor.adapter.service.SignMessageOutput
import com.vellenor.adapter.service.SignTransactionOutput
import org.p2p.solanaj.core.ITransactionData
import org.p2p.solanaj.core.SolanaTransaction
import org.p2p.solanaj.core.Transaction
import org.p2p.solanaj.utils.TweetNaclFast
import org.p2p.solanaj.utils.crypto.Base64Utils

class PhantomConnectAdapter : IConnectAdapter {

    // ------ adapter info ------

    override val name: String = MobileWCWalletName.Phantom.name
    override val icon: String = "https://static.particle.network/wallet-icons/Phantom.png"
    override val url: String = "https://phantom.app"

    // ------ adapter chain ------

    override val supportChains: List<ChainType> = listOf(ChainType.Solana)

    // ------ adapter connect ------

    override fun <T : ConnectConfig> connect(config: T, callback: ConnectCallback) {

        // connect
        PhantomConnectService.connect(object : PhantomServiceCallback<ConnectOutput> {

            // activeConnectSuccess runs before the Account is built and before the caller's
            // onConnected fires.
            override fun success(output: ConnectOutput) {
                // active success
                activeConnectSuccess(output.publicKey)

                // The public key becomes the account address, and the icon is wrapped in a
                // one-element list.
                val account = Account(
                    output.publicKey,
                    name,
                    url,
                    null,
                    listOf(icon)
                )

                callback.onConnected(account)
            }

            // The service's code and message pass through unchanged, so callers see the service's
            // own error codes.
            override fun failure(errMsg: PhantomServiceError) {
                callback.onError(
                    ConnectError.Custom(errMsg.code, errMsg.message)
                )
            }
        })
    }

    override fun connected(publicAddress: String): Boolean {

        // Only a stored record counts, so this reflects local persistence rather than a live
        // session with the wallet app.
        val account = AccountDao.getAccount(publicAddress)

        return account != null
    }

    // ------ adapter disconnect ------

    override fun disconnect(publicAddress: String, callback: DisconnectCallback) {

        // Whether the stored AccountDao record is removed is left to the service; this method only
        // relays the outcome.
        PhantomConnectService.disconnect(
            publicAddress,
            object : PhantomServiceCallback<DisConnectOutput> {
                override fun success(output: DisConnectOutput) {
                    callback.onDisconnected()
                }

                override fun failure(errMsg: PhantomServiceError) {
                    callback.onError(
                        ConnectError.Custom(errMsg.code, errMsg.message)
                    )
                }

            })
    }

    // ------ adapter account ------

    override fun getAccounts(): List<Account> {

        // If nothing is stored, the loop below adds nothing and an empty list is returned.
        val accountInfos =
            AccountDao.getAdapterAccount()

        val accounts: MutableList<Account> = mutableListOf()
        // Each stored record is rebuilt with this adapter's name, url and icon; only the address
        // comes from storage.
        accountInfos.map {
            val account = Account(
                it.publicAddress,
                name,
                url,
                null,
                listOf(icon)
            )
            accounts.add(account)
        }

        return accounts
    }

    // ------ adapter readyState ------

    override val readyState: WalletReadyState get() {

        // An unsupported active chain yields Unsupported even when the wallet app is installed.
        return if (supportChains.contains(ConnectManager.chainType)) {

            // Installation is detected by the package name passed to AppUtils.isAppInstalled.
            val installed = AppUtils.isAppInstalled(ConnectManager.context, "app.phantom")
            if (installed) WalletReadyState.Installed
            else WalletReadyState.NotDetected
        } else {
            WalletReadyState.Unsupported
        }
    }

    // ------ adapter login / sign / tpc ------

    override fun login(
        publicAddress: String,
        message: Eip4361Message,
        callback: SignCallback
    ) {
        // Reusing signMessage means login goes through the same chain and authorization checks as
        // plain message signing.
        val msg = message.toBase58()
        signMessage(publicAddress, msg, callback)
    }

    override fun request(
        publicAddress: String,
        method: String,
        list: List<Any>,
        callback: RequestCallback
    ) {
        // Generic RPC requests are never forwarded; every call fails with UnSupportMethod.
        callback.onError(ConnectError.UnSupportMethod())
    }

    /**
     * @param `transactions` is ITransactionData's array
     */
    override fun signAllTransactions(
        publicAddress: String,
        transactions: List<ITransactionData>,
        callback: SignAllCallback,
        chainId: Long?
    ) {

        // check params
        // The chain check uses the global ConnectManager.chainType, not the chainId argument.
        if (!supportChains.contains(ConnectManager.chainType)) {
            // The checks run in a fixed order (chain, then authorization, then params), so a
            // request failing several of them reports only the first.
            callback.onError(ConnectError.UnSupportChain())
            return
        }

        if (!connected(publicAddress)) {
            callback.onError(ConnectError.Unauthorized())
            return
        }

        // An empty batch is rejected locally and never reaches the service.
        if (transactions.isEmpty()) {
            callback.onError(ConnectError.Params())
            return
        }

        // A single non-Solana element rejects the whole batch; nothing is partially signed.
        val illegalParams = transactions.any { it !is SolanaTransaction }
        if (illegalParams) {
            callback.onError(ConnectError.Params())
            return
        }

        // sign
        PhantomConnectService.signAllTransaction(
            publicAddress,
            transactions.map { it.encode() },
            object : PhantomServiceCallback<SignAllTransactionsOutput> {
                // activeSignSuccess is reported before the signed results are converted and
                // returned.
                override fun success(output: SignAllTransactionsOutput) {

                    // active success
                    activeSignSuccess(publicAddress)

                    // return result
                    callback.onSigned(output.transactions.map {
                        // map keeps the input order, so result i matches transaction i, turned
                        // from base58 text into base64 text.
                        Base64Utils.encode(Base58Utils.decode(it))
                    })
                }

                override fun failure(errMsg: PhantomServiceError) {
                    callback.onError(
                        ConnectError.Custom(errMsg.code, errMsg.message)
                    )
                }
            }
        )
    }

    /**
     * @param `transactions` is String's array of base58 encoded transactions
     */
    override fun signAllTransactions(
        publicAddress: String,
        transactions: Array<String>,
        callback: SignAllCallback,
        chainId: Long?
    ) {
        // Parsing happens before any validation, so this overload does not call the callback until
        // the list overload runs its checks.
        val txs = transactions.map {

            // base58 -> bytes
            val data = Base58Utils.decode(it)

            Transaction.from(data)
        }

        // chainId is not passed on, so the list overload's chain check relies only on
        // ConnectManager.chainType.
        signAllTransactions(publicAddress, txs, callback)
    }

    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        // base58 -> bytes
        val data = Base58Utils.decode(transaction)

        val tx = Transaction.from(data)

        // Validation and signing happen in the ITransactionData overload; this overload only
        // decodes the input.
        signAndSendTransaction(publicAddress, tx, callback)
    }

    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        feeMode: FeeMode,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        // Unlike the other unsupported paths, this throws instead of reporting through the
        // callback, so callers must catch it.
        throw UnsupportedOperationException("Not supported")
    }

    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        // check
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }

        if (!connected(publicAddress)) {
            callback.onError(ConnectError.Unauthorized())
            return
        }

        // Only SolanaTransaction instances are encoded; any other ITransactionData fails with
        // Params.
        if (transaction !is SolanaTransaction) {
            callback.onError(ConnectError.Params())
            return
        }

        // sign
        PhantomConnectService.signAndSendTransaction(
            publicAddress,
            transaction.encode(),
            object : PhantomServiceCallback<SignAndSendTransactionOutput> {
                override fun success(output: SignAndSendTransactionOutput) {

                    // active success
                    activeSignSuccess(publicAddress)

                    // return result
                    val sig = Base58Utils.decode(output.signature)
                    // The returned signature is re-encoded from base58 to base64; a 64-byte
                    // signature becomes 88 base64 characters.
                    callback.onTransaction(Base64Utils.encode(sig))
                }

                override fun failure(errMsg: PhantomServiceError) {
                    callback.onError(
                        ConnectError.Custom(errMsg.code, errMsg.message)
                    )
                }
            }
        )
    }

    // solana message is **UTF-8**
    override fun signMessage(
        publicAddress: String,
        message: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        // check
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }

        if (!connected(publicAddress)) {
            callback.onError(ConnectError.Unauthorized())
            return
        }

        // sign
        PhantomConnectService.signMessage(
            publicAddress,
            message,
            object : PhantomServiceCallback<SignMessageOutput> {
                override fun success(output: SignMessageOutput) {

                    // The signature string is base64-encoded as a whole rather than base58-decoded
                    // first, unlike the transaction results.
                    val signature = Base64Utils.encodeFromString(output.signature)

                    // active success
                    activeSignSuccess(publicAddress)

                    // callback
                    callback.onSigned(signature)
                }

                override fun failure(errMsg: PhantomServiceError) {
                    callback.onError(
                        ConnectError.Custom(errMsg.code, errMsg.message)
                    )
                }
            }
        )
    }

    override fun signTransaction(
        publicAddress: String,
        transaction: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        // base58 -> bytes
        val data = Base58Utils.decode(transaction)

        val tx = Transaction.from(data)
        // The parsed transaction still goes through the chain, authorization and type checks in
        // the overload below.
        signTransaction(publicAddress, tx, callback)
    }

    override fun signTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: SignCallback,
        chainId: Long?
    ) {
        // check
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }

        if (!connected(publicAddress)) {
            callback.onError(ConnectError.Unauthorized())
            return
        }

        if (transaction !is SolanaTransaction) {
            callback.onError(ConnectError.Params())
            return
        }

        // sign
        PhantomConnectService.signTransaction(
            publicAddress,
            transaction.encode(),
            object : PhantomServiceCallback<SignTransactionOutput> {
                override fun success(output: SignTransactionOutput) {

                    // active success
                    activeSignSuccess(publicAddress)

                    // return result
                    val tx = Base58Utils.decode(output.transaction)
                    // Only the signed transaction bytes are returned, converted from base58 to
                    // base64; nothing is broadcast here.
                    callback.onSigned(Base64Utils.encode(tx))
                }

                override fun failure(errMsg: PhantomServiceError) {
                    callback.onError(
                        ConnectError.Custom(errMsg.code, errMsg.message)
                    )
                }
            }
        )
    }

    override fun signTypedData(
        publicAddress: String,
        data: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        // Typed-data signing is always rejected with UnSupportMethod.
        callback.onError(ConnectError.UnSupportMethod())
    }

    // ------ adapter verify ------

    override fun verify(
        publicAddress: String, signedMessage: String, originalMessage: String
    ): Boolean {
        // With no stored account for the address, verification fails without any decoding.
        val account = AccountDao.getAccount(publicAddress) ?: return false

        // verify
        val verifyKey = TweetNaclFast.Signature(Base58Utils.decode(account.address), byteArrayOf())
        // Two layers are undone in turn: the base64 text is decoded to a string, and that string
        // is base58-decoded to the signature bytes.
        val signedMsg = Base58Utils.decode(Base64Utils.decodeToString(signedMessage))
        val message = originalMessage.toByteArray(Charsets.UTF_8)

        // The signature is checked against the UTF-8 bytes of the original message and the stored
        // address used as the public key; the empty secret key is enough because only verification
        // is done.
        return verifyKey.detached_verify(message, signedMsg)
    }
}
