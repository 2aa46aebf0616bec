/*
 * Connects the app to a ParticleNetworkAuth user and exposes that user's wallets through the
 * IConnectAdapter contract for EVM and Solana. Each method reads ConnectManager.chainType when it
 * runs, and that value picks the wallet address reported, the RPC endpoint used and which signing
 * methods are accepted. Signing methods first pass the address through checkWallet, then forward
 * the request to ParticleNetworkAuth and map its WebServiceCallback onto the caller's callback,
 * with ErrorInfo turned into ConnectError.Custom. Signing calls are rejected as Disconnected until
 * connect has logged the user in and a wallet exists on the current chain.
 */
package particle.auth.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.ConnectManager
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.ErrorCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.IParticleConnectAdapter
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.eip4361.Web3jSignatureVerifier
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.repo.RpcRepository
import com.alvalix.common.utils.AddressUtils
import com.alvalix.common.utils.ConnectScope
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletCreateOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.MobileWCWalletName
import com.zendetor.base.model.ResultCallback
import com.zendetor.base.model.UserInfo
import com.zendetor.base.utils.Base58Utils
import com.zendetor.connect.ParticleConnect
import com.zendetor.connect.ParticleConnectConfig
import com.zendetor.network.ParticleNetworkAuth
import com.zendetor.network.SignTypedDataVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.particle.chains.ChainInfo
import org.json.JSONArray
import org.p2p.solanaj.core.ITransactionData
import org.p2p.solanaj.utils.TweetNaclFast
import org.p2p.solanaj.utils.crypto.Base64Utils

/**
 * Holds no session state of its own: login state, user info and wallets are read from
 * ParticleNetworkAuth on every call, so a login or logout done elsewhere is seen right away.
 */
class ParticleConnectAdapter : IConnectAdapter, IParticleConnectAdapter {

    override val name: String
        get() = MobileWCWalletName.Particle.name
    override val icon: String
        get() = "https://static.particle.network/wallet-icons/Particle.png"
    override val url: String
        get() = "https://particle.network"
    /**
     * request() refuses any chain type not in this list before it makes a network call.
     */
    override val supportChains: List<ChainType> =
        listOf(ChainType.EVM, ChainType.Solana)
    override val readyState: WalletReadyState = WalletReadyState.Loadable
    /**
     * One repository per chain family, each built once and kept for the life of the adapter.
     */
    private val solanaRpcRepository = RpcRepository("https://rpc.particle.network/solana/")
    private val evmRpcRepository = RpcRepository("https://rpc.particle.network/evm-chain/")

    // request() posts to the endpoint of ConnectManager's chain at the time of each call.
    private val rpcRepository
        get() = if (ConnectManager.chainType == ChainType.Solana) solanaRpcRepository else evmRpcRepository

    // Reports an error and returns false unless the address fits the current chain and the user is logged in.
    private fun checkWallet(publicAddress: String, callback: ErrorCallback): Boolean {
        // Any chain type other than Solana is validated with the EVM address rules.
        if (ConnectManager.chainType == ChainType.Solana) {
            if (!AddressUtils.isSolanaAddress(publicAddress)) {
                callback.onError(ConnectError.UnSupportWallet())
                return false
            }
        } else {
            if (!AddressUtils.isEVMAddress(publicAddress)) {
                callback.onError(ConnectError.UnSupportWallet())
                return false
            }
        }
        // Passing the format check is not enough: the address must also be one of the logged-in
        // user's wallets on the current chain.
        if (connected(publicAddress)) {
            return true
        } else {
            callback.onError(ConnectError.Disconnected())
            return false
        }
    }

    /**
     * Takes one of three paths: log in when no user is stored, report the stored wallet when one
     * exists for the current chain, or create a wallet for that chain when the user has none. Each
     * path ends in exactly one onConnected or onError call.
     */
    override fun <T : ConnectConfig> connect(config: T, callback: ConnectCallback) {
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
        if (userInfo == null) {
            // A config of another ConnectConfig type is not an error: a default
            // ParticleConnectConfig is used in its place.
            val cfg = config as? ParticleConnectConfig ?: ParticleConnectConfig()
            ParticleNetworkAuth.login(
                ParticleNetwork,
                cfg.loginType,
                cfg.phoneOrEmailAccount,
                cfg.supportAuthTypeValues,
                cfg.prompt,
                object : WebServiceCallback<UserInfo> {
                    override fun failure(errMsg: ErrorInfo) {
                        callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                    }

                    override fun success(output: UserInfo) {
                        // The login output is not used. User info is read again from storage, and
                        // the wallet is chosen by the chain type current when login completes, not
                        // when connect was called.
                        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!
                        val wallet = userInfo.getWallet(ConnectManager.chainType)!!
                        callback.onConnected(
                            Account(
                                wallet.publicAddress,
                                name,
                                url,
                                null,
                                listOf(icon)
                            )
                        )
                    }

                })
        } else {
            // A user who is already logged in with a wallet on this chain is connected without any
            // UI or network call.
            val wallet = userInfo.getWallet(ConnectManager.chainType)
            if (wallet != null) {
                callback.onConnected(
                    Account(
                        wallet.publicAddress,
                        name,
                        url,
                        null,
                        listOf(icon)
                    )
                )
            } else {
                // The chain passed to createWallet is ChainInfo.ethereum for EVM and
                // ChainInfo.solana for any other chain type.
                ParticleNetworkAuth.createWallet(
                    ParticleNetwork, if (ConnectManager.chainType == ChainType.EVM) {
                        ChainInfo.ethereum
                    } else {
                        ChainInfo.solana
                    }, object : WebServiceCallback<WalletCreateOutput> {
                        override fun failure(errMsg: ErrorInfo) {
                            callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                        }

                        override fun success(output: WalletCreateOutput) {
                            // As after login, the new wallet is found by reading stored user info
                            // again instead of using the create output.
                            val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!
                            val wallet = userInfo.getWallet(ConnectManager.chainType)!!
                            callback.onConnected(
                                Account(
                                    wallet.publicAddress,
                                    name,
                                    url,
                                    null,
                                    listOf(icon)
                                )
                            )
                        }
                    })
            }
        }
    }

    /**
     * Checks login state only. Unlike the overload below, it does not look at any address.
     */
    fun connected(): Boolean {
        return ParticleNetworkAuth.isLogin(ParticleNetwork)
    }

    /**
     * True only while a user is logged in and the address is one of their wallets on the current
     * chain, so checkWallet rejects an address that belongs to nobody logged in.
     */
    override fun connected(publicAddress: String): Boolean {
        // The comparison ignores case, so a mixed-case EVM address such as 0xAbC1 matches a stored
        // 0xabc1.
        return ParticleNetworkAuth.isLogin(ParticleNetwork) &&
            getAccounts().any { it.publicAddress.equals(publicAddress, true) }
    }

    override fun disconnect(publicAddress: String, callback: DisconnectCallback) {
        // When nobody is logged in, success is reported right away and no logout request is made.
        if (!ParticleNetworkAuth.isLogin(ParticleNetwork)) {
            callback.onDisconnected()
            return
        }

        ParticleNetworkAuth.fastLogout(ParticleNetwork, object : ResultCallback {
            override fun failure() {
                callback.onError(ConnectError.DisconnectedError())
            }

            override fun success() {
                callback.onDisconnected()
            }

        })
    }

    /**
     * Builds one Account per stored wallet whose chainName equals ConnectManager.chainType.value.
     * The result is an empty list when no user is stored or the user has no wallet on that chain.
     */
    override fun getAccounts(): List<Account> {
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
        if (userInfo != null) {
            val wallets = userInfo.wallets
            return wallets.filter { wallet -> wallet.chainName == ConnectManager.chainType.value }
                .map { wallet ->
                    Account(wallet.publicAddress, name, url, null, listOf(icon))
                }
        }
        return emptyList()
    }

    override val userInfo: UserInfo?
        get() = ParticleNetworkAuth.getUserInfo(ParticleNetwork)

    /**
     * Encodes the EIP-4361 message as Base58 on Solana and as hex otherwise, so login goes through
     * the same checkWallet gate and signing path as signMessage.
     */
    override fun login(publicAddress: String, message: Eip4361Message, callback: SignCallback) {
        signMessage(
            publicAddress,
            if (ConnectManager.chainType == ChainType.Solana) {
                message.toBase58()
            } else {
                message.toHex()
            },
            callback
        )
    }

    override fun openAccountAndSecurity(callback: WebServiceCallback<WebOutput>) {
        ParticleNetworkAuth.openAccountAndSecurity(ParticleNetwork, callback)
    }

    override fun request(
        publicAddress: String,
        method: String,
        params: List<Any>,
        callback: RequestCallback
    ) {
        // The chain is checked here, but the address is not passed through checkWallet, so a
        // request can be made without a logged-in user.
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }

        // A failure inside rpc() on the IO dispatcher is routed to callback.onError on the main
        // thread.
        ConnectScope.launch(Dispatchers.IO) {
            try {
                // rpcRepository is read on the IO thread at this point, so a chain switch made
                // after request() is called but before this line runs changes the endpoint used.
                val response = rpcRepository.rpc(method, params)
                withContext(Dispatchers.Main) {
                    // An RPC error body counts as a failure even though the call returned. Its
                    // code is narrowed to Int for ConnectError.Custom.
                    if (response.error != null) {
                        callback.onError(
                            ConnectError.Custom(
                                response.error.code.toInt(),
                                response.error.message
                            )
                        )
                    } else {
                        callback.onRequestCallback(response.result)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(e)) }
            }
        }
    }

    /**
     * Signs a batch of Solana transactions. The order of checks decides which error the caller
     * sees first: address and login, then EVM rejection, then an empty list.
     */
    override fun signAllTransactions(
        publicAddress: String,
        transactions: List<ITransactionData>,
        callback: SignAllCallback,
        chainId: Long?
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.EVM) {
            callback.onError(ConnectError.UnSupportMethod())
            return
        }

        if (transactions.isEmpty()) {
            callback.onError(ConnectError.Params())
            return
        }
        // Each transaction is encoded before it is handed over, so ParticleNetworkAuth receives
        // only strings.
        ParticleNetworkAuth.signAllTransactions(
            ParticleNetwork,
            transactions.map { transaction ->
                transaction.encode()
            },
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    // The signature field holds a JSON array with one signed entry per input.
                    // Entries are read by input index, so for 3 transactions indices 0 to 2 are
                    // read and any further entries are dropped.
                    val jsonArray = JSONArray(output.signature!!)
                    val list = mutableListOf<String>()
                    for (index in transactions.indices) {
                        list.add(jsonArray.opt(index).toString())
                    }
                    callback.onSigned(list)
                }
            })
    }

    /**
     * Same flow as the ITransactionData overload, except that the strings are taken as already
     * encoded and passed unchanged.
     */
    override fun signAllTransactions(
        publicAddress: String,
        transactions: Array<String>,
        callback: SignAllCallback,
        chainId: Long?
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.EVM) {
            callback.onError(ConnectError.UnSupportMethod())
            return
        }
        if (transactions.isEmpty()) {
            callback.onError(ConnectError.Params())
            return
        }
        ParticleNetworkAuth.signAllTransactions(
            ParticleNetwork,
            transactions.toList(),
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    // Reads the JSON array of signatures by input index, in the same way as the
                    // other overload.
                    val jsonArray = JSONArray(output.signature!!)
                    val list = mutableListOf<String>()
                    for (index in transactions.indices) {
                        list.add(jsonArray.opt(index).toString())
                    }
                    callback.onSigned(list)
                }
            })
    }

    /**
     * Allowed on both chain families, and chainId is forwarded. On success the signature field of
     * the output, not a signed payload, is passed to onTransaction.
     */
    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }

        ParticleNetworkAuth.signAndSendTransaction(
            ParticleNetwork, transaction, object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onTransaction(output.signature!!)
                }

            }, chainId
        )
    }

    /**
     * Same checks and result mapping as the overload above, but this one passes feeMode to
     * ParticleNetworkAuth as its last argument.
     */
    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        feeMode: FeeMode,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }

        ParticleNetworkAuth.signAndSendTransaction(
            ParticleNetwork,
            transaction,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onTransaction(output.signature!!)
                }

            }, feeMode
        )
    }

    /**
     * Encodes the transaction and delegates, so the string overload's wallet check and chainId
     * forwarding apply.
     */
    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        signAndSendTransaction(publicAddress, transaction.encode(), callback, chainId)
    }

    /**
     * Available on both chain families. The message is forwarded unchanged, so callers must
     * already encode it as the current chain expects, as login does.
     */
    override fun signMessage(
        publicAddress: String,
        message: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }

        ParticleNetworkAuth.signMessage(
            ParticleNetwork, message, object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }

            }, chainId
        )
    }

    /**
     * Uses the same checks and callback mapping as signMessage, but calls
     * ParticleNetworkAuth.signMessageUnique and forwards no chainId.
     */
    override fun signMessageUnique(publicAddress: String, message: String, callback: SignCallback) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }

        ParticleNetworkAuth.signMessageUnique(
            ParticleNetwork,
            message,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }

            })
    }

    /**
     * Signs a single transaction without sending it. This is for Solana only, and EVM is rejected
     * only after the wallet check has passed.
     */
    override fun signTransaction(
        publicAddress: String,
        transaction: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.EVM) {
            callback.onError(ConnectError.UnSupportMethod())
            return;
        }

        ParticleNetworkAuth.signTransaction(
            ParticleNetwork,
            transaction,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }

            })
    }

    /**
     * Encodes and delegates to the string overload, so the Solana-only rule and the wallet check
     * still apply. Only three arguments are passed.
     */
    override fun signTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: SignCallback,
        chainId: Long?
    ) {
        signTransaction(publicAddress, transaction.encode(), callback)
    }

    /**
     * Typed data is for EVM only. Solana is rejected after the wallet check, and signing uses
     * SignTypedDataVersion.V4.
     */
    override fun signTypedData(
        publicAddress: String,
        data: String,
        callback: SignCallback,
        chainId: Long?
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.Solana) {
            callback.onError(ConnectError.UnSupportMethod())
            return
        }
        ParticleNetworkAuth.signTypedData(
            ParticleNetwork,
            data,
            SignTypedDataVersion.V4,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }

            })
    }

    /**
     * Same flow as signTypedData, but it requests SignTypedDataVersion.V4Unique.
     */
    override fun signTypedDataUnique(publicAddress: String, data: String, callback: SignCallback) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.Solana) {
            callback.onError(ConnectError.UnSupportMethod())
            return
        }
        ParticleNetworkAuth.signTypedData(
            ParticleNetwork,
            data,
            SignTypedDataVersion.V4Unique,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: ErrorInfo) {
                    callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }

            })
    }

    /**
     * The caller hears of success only after both ParticleNetworkAuth and ParticleConnect have
     * moved to the new chain. On failure ParticleConnect's chain is left unchanged.
     */
    override fun switchChain(chain: ChainInfo, callback: ResultCallback) {
        ParticleNetworkAuth.switchChain(ParticleNetwork, chain, object : ResultCallback {
            override fun success() {
                // The adapter checks addresses on ConnectManager's chain, so ParticleConnect moves too.
                ParticleConnect.setChain(chain)
                callback.success()
            }

            override fun failure() = callback.failure()
        })
    }

    /**
     * Works out the scheme from the address alone: an EVM-format address is checked with
     * Web3jSignatureVerifier, and any other address is treated as a Base58 Solana public key.
     */
    override fun verify(publicAddress: String, signedMessage: String, originalMessage: String): Boolean {
        return if (AddressUtils.isEVMAddress(publicAddress)) {
            Web3jSignatureVerifier.verifySignature(publicAddress, signedMessage, originalMessage)
        } else {
            // A verifier needs only the public key, so an empty secret key is passed. The
            // signature is expected as Base64 and the message is checked as its UTF-8 bytes.
            val signature = TweetNaclFast.Signature(Base58Utils.decode(publicAddress), byteArrayOf())
            signature.detached_verify(originalMessage.toByteArray(Charsets.UTF_8), Base64Utils.decode(signedMessage))
        }
    }
}
