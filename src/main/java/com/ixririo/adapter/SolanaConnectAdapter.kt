/*
 * Acts as a local Solana wallet: keys are generated or imported on the device, kept in
 * AccountStorage, and used directly to sign, while RpcRepository handles only raw RPC calls and
 * sending transactions. connect and the two import methods derive a key pair and save it, and the
 * signing and request methods then look the address up in AccountStorage before doing any work.
 * Those methods share one pattern: synchronous checks that report errors on the caller's thread,
 * then work in ConnectScope on Dispatchers.IO, with results and caught exceptions delivered on
 * Dispatchers.Main. Most String overloads Base58-decode their input into a transaction and
 * delegate to the ITransactionData overloads.
 */
package com.ixririo.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.ConnectManager
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.ILocalAdapter
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.activeConnectSuccess
import com.alvalix.common.activeSignSuccess
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.WalletImportedException
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.ConnectScope
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.MobileWCWalletName
import com.ixririo.adapter.utils.AccountStorage
import com.ixririo.adapter.utils.RpcRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bitcoinj.core.Base58
import org.p2p.solanaj.core.Account as SolanaAccount
import org.p2p.solanaj.core.ITransactionData
import org.p2p.solanaj.core.MnemonicUtils
import org.p2p.solanaj.core.SolanaTransaction
import org.p2p.solanaj.core.Transaction
import org.p2p.solanaj.utils.TweetNaclFast
import org.p2p.solanaj.utils.crypto.Base58Utils
import org.p2p.solanaj.utils.crypto.Base64Utils

class SolanaConnectAdapter(private val rpcUrl: String? = null) : IConnectAdapter, ILocalAdapter {

    override val name: String = MobileWCWalletName.SolanaConnect.name

    override val icon: String = "https://static.particle.network/wallet-icons/Solana.png"

    override val url: String = ""

    override val supportChains: List<ChainType> = listOf(ChainType.Solana)

    /**
     * Lazy, so the Retrofit client is built only when request or signAndSendTransaction first uses
     * it; rpcUrl, when given, replaces the default endpoint.
     */
    private val rpcRepository: RpcRepository by lazy {
        return@lazy RpcRepository(rpcUrl ?: "https://rpc.particle.network/solana/")
    }

    override fun <T : ConnectConfig> connect(config: T, callback: ConnectCallback) {
        ConnectScope.launch(Dispatchers.IO) {
            try {
                // A fresh mnemonic on each call, so connect creates a new wallet rather than
                // reconnecting, and only the account at BIP44 index 0 is derived.
                val words = MnemonicUtils.generateMnemonic()
                val account = SolanaAccount.fromBip44Mnemonic(words, 0)

                val publicKey = account.publicKey.toBase58()
                // The private key is stored as Base58 of the full secretKey, the same form the
                // signing methods decode back into a SolanaAccount.
                val privateKey = Base58Utils.encode(account.secretKey)

                val mAccount = Account(publicKey,
                    name = name,
                    icons = listOf(icon),
                    mnemonic = words.joinToString(" "))

                // Saved before the callback, so connected and the signing methods already find the
                // address when onConnected fires.
                AccountStorage.saveAccount(publicKey, privateKey, mnemonic = mAccount.mnemonic)

                withContext(Dispatchers.Main) {
                    activeConnectSuccess(publicKey)
                    callback.onConnected(mAccount)
                }
            } catch (e: Exception) {
                // Any failure, including derivation, reaches the callback as ConnectError.System;
                // nothing is stored if it happens before saveAccount.
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(e)) }
            }
        }
    }

    /**
     * Checks local storage only, and the match ignores letter case, as every AccountStorage lookup
     * does.
     */
    override fun connected(publicAddress: String): Boolean {
        return AccountStorage.hasAccount(publicAddress)
    }

    override fun disconnect(publicAddress: String, callback: DisconnectCallback) {
        // removeAccount's false result for an unknown address is ignored, so onDisconnected fires
        // either way.
        AccountStorage.removeAccount(publicAddress)

        callback.onDisconnected()
    }

    override suspend fun exportWalletPrivateKey(address: String): String? {
        return withContext(Dispatchers.IO) {
            // Yields the Base58 secret key as stored, or null when the address has no stored
            // account.
            val account = AccountStorage.getAccount(address)
            account?.privateKey
        }
    }

    override fun getAccounts(): List<Account> {
        // Rebuilt from storage on each call; every entry gets this adapter's name and icon plus
        // its stored mnemonic, which is null for keys imported from a private key.
        return AccountStorage.loadAccounts().map {
            Account(it.publicKey,
                name = name,
                icons = listOf(icon),
                mnemonic = it.mnemonic)
        }
    }

    override val readyState: WalletReadyState get() {
        // Evaluated on each read: Loadable only while ConnectManager.chainType is Solana, the one
        // entry in supportChains.
        return if (supportChains.contains(ConnectManager.chainType)) WalletReadyState.Loadable else WalletReadyState.Unsupported
    }

    override suspend fun importWalletFromMnemonic(mnemonic: String): Account {
        return withContext(Dispatchers.IO) {
            // Words are split on single spaces, so exactly one space must separate them; only
            // BIP44 index 0 is derived, as in connect, so a phrase produced by connect imports to
            // the same address.
            val signerAccount = SolanaAccount.fromBip44Mnemonic(mnemonic.split(" "), 0)
            val publicKey = signerAccount.publicKey.toBase58()
            // Checked before saving because saveAccount silently skips known keys; this turns a
            // duplicate into WalletImportedException.
            if (AccountStorage.hasAccount(publicKey)) throw WalletImportedException()

            val privateKey = Base58Utils.encode(signerAccount.secretKey)

            AccountStorage.saveAccount(publicKey, privateKey, mnemonic)

            // Unlike connect, the returned Account carries no mnemonic, although storage keeps it.
            Account(publicAddress = publicKey,
                name = name,
                icons = listOf(icon))
        }
    }

    override suspend fun importWalletFromPrivateKey(privateKey: String): Account {
        return withContext(Dispatchers.IO) {
            // The input is Base58 of the secret key, the form exportWalletPrivateKey returns; a
            // malformed string throws from decode.
            val account = SolanaAccount(Base58Utils.decode(privateKey))
            val publicKey = account.publicKey.toBase58()
            if (AccountStorage.hasAccount(publicKey)) throw WalletImportedException()

            // Stores the account's own secretKey re-encoded rather than the input string, with no
            // mnemonic.
            AccountStorage.saveAccount(publicKey, Base58Utils.encode(account.secretKey))

            Account(
                publicAddress = publicKey,
                name = name,
                icons = listOf(icon)
            )
        }
    }

    override fun login(publicAddress: String, message: Eip4361Message, callback: SignCallback) {
        // The message is passed as Base58 because signMessage Base58-decodes its input and signs
        // the resulting bytes.
        signMessage(publicAddress, message.toBase58(), callback = callback)
    }

    override fun request(
        publicAddress: String,
        method: String,
        params: List<Any>,
        callback: RequestCallback
    ) {
        // Checks run on the caller's thread, so these errors arrive synchronously: unsupported
        // chain first, then Unauthorized for an address not in storage.
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }
        val account = AccountStorage.getAccount(publicAddress)
        if (account == null) {
            callback.onError(ConnectError.Unauthorized())
            return
        }
        // The stored account only gates the call; method and params go to the RPC endpoint as
        // given, unsigned.
        ConnectScope.launch(Dispatchers.IO) {
            try {
                val response = rpcRepository.rpc(method, params)
                withContext(Dispatchers.Main) {
                    if (response.error != null) {
                        callback.onError(
                            ConnectError.Custom(
                                response.error.code.toInt(),
                                response.error.message
                            )
                        )
                    } else {
                        // If the response has neither error nor result, the !! throws inside
                        // withContext and the catch below reports it as ConnectError.System.
                        callback.onRequestCallback(response.result!!)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(e)) }
            }
        }
    }

    override fun signAllTransactions(
        publicAddress: String,
        transactions: List<ITransactionData>,
        callback: SignAllCallback,
        chainId: Long?
    ) {
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }
        val account = AccountStorage.getAccount(publicAddress)
        if (account == null) {
            callback.onError(ConnectError.Unauthorized())
            return
        }
        // An empty list and any non-Solana item both give Params, checked before any signing
        // starts.
        if (transactions.isEmpty()) {
            callback.onError(ConnectError.Params())
            return
        }
        if (!transactions.all {
                it is SolanaTransaction
            }) {
            callback.onError(ConnectError.Params())
            return
        }
        ConnectScope.launch(Dispatchers.IO) {
            try {
                val signatures = mutableListOf<String>()
                // Signs the caller's transaction objects in place, in list order; if one throws,
                // earlier ones stay signed but the callback gets only the error.
                transactions.forEach {
                    val transaction = it as SolanaTransaction
                    // A new SolanaAccount is decoded from the stored key for each transaction.
                    transaction.sign(SolanaAccount(Base58Utils.decode(account.privateKey)))
                    // Each entry is the Base64 of the whole signed, serialized transaction, not a
                    // bare signature, in input order.
                    signatures.add(Base64Utils.encode(transaction.serialize()))
                }
                withContext(Dispatchers.Main) {
                    activeSignSuccess(publicAddress)
                    callback.onSigned(signatures)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(e)) }
            }
        }
    }

    override fun signAllTransactions(
        publicAddress: String,
        transactions: Array<String>,
        callback: SignAllCallback,
        chainId: Long?
    ) {
        // Decoding and parsing run on the caller's thread before any check, so a malformed Base58
        // string throws here instead of reaching the callback; chainId is not passed on.
        val solanaTransactions = transactions.map {
            return@map Transaction.from(Base58Utils.decode(it))
        }
        signAllTransactions(publicAddress, solanaTransactions, callback)
    }

    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        // Same decode-then-delegate step; malformed input throws synchronously rather than
        // reaching the callback.
        signAndSendTransaction(
            publicAddress,
            Transaction.from(Base58Utils.decode(transaction)),
            callback
        )
    }

    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        feeMode: FeeMode,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        // Throws on the caller's thread; the callback is never called.
        throw UnsupportedOperationException("not supported")
    }

    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }
        val account = AccountStorage.getAccount(publicAddress)
        if (account == null) {
            callback.onError(ConnectError.Unauthorized())
            return
        }
        if (transaction !is SolanaTransaction) {
            callback.onError(ConnectError.Params())
            return
        }
        ConnectScope.launch(Dispatchers.IO) {
            try {
                // Uses partialSign where signTransaction uses sign; a signing or encoding failure
                // lands in the catch before anything is sent.
                transaction.partialSign(SolanaAccount(Base58Utils.decode(account.privateKey)))
                val encodedTx = Base64Utils.encode(transaction.serialize())
                val response = rpcRepository.sendTransaction(encodedTx)
                withContext(Dispatchers.Main) {
                    if (response.error != null) {
                        callback.onError(
                            ConnectError.Custom(
                                response.error.code.toInt(),
                                response.error.message
                            )
                        )
                    } else {
                        // activeSignSuccess is recorded only when the RPC response carries no
                        // error.
                        activeSignSuccess(publicAddress)
                        callback.onTransaction(response.result)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(e)) }
            }
        }
    }

    override fun signMessage(
        publicAddress: String,
        message: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }
        val account = AccountStorage.getAccount(publicAddress)
        if (account == null) {
            callback.onError(ConnectError.Unauthorized())
            return
        }
        ConnectScope.launch(Dispatchers.IO) {
            try {
                // Ed25519 signer built from the stored Base58 public and secret keys.
                val signature = TweetNaclFast.Signature(Base58Utils.decode(account.publicKey), Base58Utils.decode(account.privateKey))
                // message must be Base58: its decoded bytes are what gets signed, and a non-Base58
                // string fails here into ConnectError.System.
                val signed = signature.detached(Base58Utils.decode(message))
                // Double encoding: a 64-byte signature becomes usually 87 or 88 Base58 characters,
                // then that text is Base64-encoded to 116 or 120 characters; verify undoes both
                // steps.
                val encodedSign = Base64Utils.encodeFromString(Base58Utils.encode(signed))
                withContext(Dispatchers.Main) {
                    activeSignSuccess(publicAddress)
                    callback.onSigned(encodedSign)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(e)) }
            }
        }
    }

    override fun signTransaction(
        publicAddress: String,
        transaction: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        // Parse errors throw here on the caller's thread, before the checks of the overload below.
        return signTransaction(
            publicAddress,
            Transaction.from(Base58Utils.decode(transaction)),
            callback
        )
    }

    override fun signTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: SignCallback,
        chainId: Long?
    ) {
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }
        val account = AccountStorage.getAccount(publicAddress)
        if (account == null) {
            callback.onError(ConnectError.Unauthorized())
            return
        }
        if (transaction !is SolanaTransaction) {
            callback.onError(ConnectError.Params())
            return
        }
        ConnectScope.launch(Dispatchers.IO) {
            try {
                // Full sign, then the serialized transaction is returned as Base64 for the caller
                // to submit; nothing is sent.
                transaction.sign(SolanaAccount(Base58Utils.decode(account.privateKey)))
                val signed = Base64Utils.encode(transaction.serialize())
                withContext(Dispatchers.Main) {
                    activeSignSuccess(publicAddress)
                    callback.onSigned(signed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(e)) }
            }
        }
    }

    override fun signTypedData(
        publicAddress: String,
        data: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        // The callback always gets UnSupportMethod, on the caller's thread.
        callback.onError(ConnectError.UnSupportMethod())
    }

    override fun verify(
        publicAddress: String,
        signedMessage: String,
        originalMessage: String
    ): Boolean {
        // Returns false for any address without a stored key, so only locally held wallets can be
        // verified.
        val account = AccountStorage.getAccount(publicAddress) ?: return false
        val signature = TweetNaclFast.Signature(
            Base58Utils.decode(account.publicKey),
            Base58Utils.decode(account.privateKey)
        )
        // Checks the UTF-8 bytes of originalMessage, while signMessage signs the Base58-decoded
        // bytes of its input, so a pair verifies when originalMessage is the text whose bytes were
        // Base58-encoded for signMessage; bad encodings throw instead of returning false.
        return signature.detached_verify(
            originalMessage.toByteArray(),
            Base58.decode(Base64Utils.decodeToString(signedMessage))
        )
    }
}
