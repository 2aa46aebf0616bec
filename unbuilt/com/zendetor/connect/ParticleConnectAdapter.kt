/*
 * Adapts the ParticleNetworkAuth SDK to the IConnectAdapter wallet interface for EVM and Solana
 * accounts. Nearly every operation reads ConnectManager.chainType when it is called: that value
 * picks the address format check, the wallet looked up in the logged-in user's info and the RPC
 * endpoint, so a change of chain type alters later calls without any reset here. Signing calls
 * first pass through checkWallet, then forward their payload to ParticleNetworkAuth and turn a
 * WebServiceError into ConnectError.Custom. They only get past checkWallet once connect has logged
 * the user in and a wallet exists for the current chain type. request instead goes over JSON-RPC
 * on the IO dispatcher and reports back on the main thread.
 */
package com.zendetor.connect

import com.alvalix.common.AddETHChainCallback
import com.alvalix.common.AddEthereumChainParameter
import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.ConnectManager
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.ErrorCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.SwitchETHChainCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.eip4361.Web3jSignatureVerifier
import com.alvalix.common.model.Account
import com.alvalix.common.model.ChainType
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.ITransactionData
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AddressUtils
import com.alvalix.common.utils.Base58Utils
import com.alvalix.common.utils.ConnectScope
import com.zendetor.base.ChainInfo
import com.zendetor.base.EthereumChain
import com.zendetor.base.EthereumChainId
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.SolanaChain
import com.zendetor.base.SolanaChainId
import com.zendetor.network.ParticleNetworkAuth
import com.zendetor.network.SignTypedDataVersion
import com.zendetor.network.service.FastLogoutCallBack
import com.zendetor.network.service.WebServiceCallback
import com.zendetor.network.service.model.LoginOutput
import com.zendetor.network.service.model.SignOutput
import com.zendetor.network.service.model.UserInfo
import com.zendetor.network.service.model.WalletCreateOutput
import com.zendetor.network.service.model.WebServiceError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.p2p.solanaj.utils.TweetNaclFast
import org.p2p.solanaj.utils.crypto.Base64Utils

/**
 * Keeps no login state of its own; connection state is read from ParticleNetworkAuth.getUserInfo
 * on each call.
 */
class ParticleConnectAdapter() : IConnectAdapter {
    override val name: String = "Particle"
    override val icon: String =
        "https://static.particle.network/wallet-icons/Particle.png"
    override val url: String = "https://particle.network"
    /**
     * Only request() consults this list; the signing methods make their own chain-type checks.
     */
    override val supportChains: List<ChainType> = listOf(ChainType.EVM, ChainType.Solana)
    override val readyState: WalletReadyState = WalletReadyState.Loadable
    /**
     * Both repositories are built once per adapter, and the rpcRepository getter below chooses
     * between them per call.
     */
    private val solanaRpcRepository = RpcRepository("https://rpc.particle.network/solana/")
    private val evmRpcRepository = RpcRepository("https://rpc.particle.network/evm-chain/")

    // request() posts to the endpoint of ConnectManager's chain at the time of each call.
    private val rpcRepository: RpcRepository
        get() = if (ConnectManager.chainType == ChainType.Solana) solanaRpcRepository else evmRpcRepository

    /**
     * Returns true only when publicAddress has the format of the current chain type and matches
     * the logged-in wallet. On failure it has already called callback.onError, with
     * UnSupportWallet for a bad format or Disconnected for a mismatch or missing login, so callers
     * just return. For example, a Solana base58 address sent while the chain type is EVM fails the
     * format test before the login is looked at.
     */
    private fun checkWallet(publicAddress: String, callback: ErrorCallback): Boolean {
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
        // connected compares without regard to case, so a mixed-case EVM checksum address matches
        // its lowercase form.
        if (!connected(publicAddress)) {
            callback.onError(ConnectError.Disconnected())
            return false
        } else {
            return true
        }
    }

    /**
     * Any chain type other than EVM maps to the solana wallet.
     */
    private fun walletChain(): UserInfo.WalletChain {
        return if (ConnectManager.chainType == ChainType.EVM) {
            UserInfo.WalletChain.evm
        } else {
            UserInfo.WalletChain.solana
        }
    }

    /**
     * This overload, the ChainInfo overload and switchEthereumChain all report UnSupportMethod
     * without reading their arguments.
     */
    override fun addEthereumChain(
        publicAddress: String,
        addEthereumChainParameter: AddEthereumChainParameter,
        callback: AddETHChainCallback
    ) {
        callback.onError(ConnectError.UnSupportMethod())
    }

    override fun addEthereumChain(publicAddress: String, chainInfo: ChainInfo, callback: AddETHChainCallback) {
        callback.onError(ConnectError.UnSupportMethod())
    }

    /**
     * Takes one of three paths. If the user is logged in and has a wallet for the current chain
     * type, the account is reported at once. If the user is logged in without such a wallet, one
     * is created and then read back. If no user is logged in, a login runs with the settings from
     * config.
     */
    override fun <T : ConnectConfig> connect(config: T, callback: ConnectCallback) {
        val particle = ParticleNetwork
        val userInfo = ParticleNetworkAuth.getUserInfo(particle)
        if (userInfo != null) {
            val wallet = userInfo.getWallet(walletChain())
            if (wallet != null) {
                callback.onConnected(Account(wallet.publicAddress, name, url, null, listOf(icon)))
            } else {
                // The new wallet is created on the Mainnet chain ID of the current chain type,
                // whatever chain the caller later uses.
                ParticleNetworkAuth.createWallet(particle, if (ConnectManager.chainType == ChainType.EVM) EthereumChain(
                    EthereumChainId.Mainnet
                ) else SolanaChain(SolanaChainId.Mainnet), object : WebServiceCallback<WalletCreateOutput> {
                    override fun failure(errMsg: WebServiceError) {
                        callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                    }

                    override fun success(output: WalletCreateOutput) {
                        // The WalletCreateOutput is not read; the address comes from the refreshed
                        // user info, which by now has to hold a wallet for walletChain().
                        val particle = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
                        val wallet = particle!!.getWallet(walletChain())!!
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
        } else {
            // A config that is not a ParticleConnectConfig, or is null, is replaced by a default
            // ParticleConnectConfig.
            val particleConfig = (config as? ParticleConnectConfig?) ?: ParticleConnectConfig()
            ParticleNetworkAuth.login(
                particle,
                particleConfig.loginType,
                particleConfig.phoneOrEmailAccount,
                particleConfig.supportAuthTypeValues,
                particleConfig.loginFormMode,
                particleConfig.prompt,
                object : WebServiceCallback<LoginOutput> {
                    override fun failure(errMsg: WebServiceError) {
                        callback.onError(ConnectError.Custom(errMsg.code,errMsg.message))
                    }

                    override fun success(output: LoginOutput) {
                        // As with wallet creation, the LoginOutput is ignored and the account is
                        // rebuilt from the user info stored after login.
                        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
                        val wallet = userInfo!!.getWallet(walletChain())!!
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

    /**
     * Returns false when no user is logged in, when there is no wallet for the current chain type,
     * or when its address is empty.
     */
    override fun connected(publicAddress: String): Boolean {
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
        val address = userInfo?.getWallet(walletChain())?.publicAddress
        return !address.isNullOrEmpty() && publicAddress.equals(
            address,
            true
        )
    }

    /**
     * publicAddress is not checked, so the logout ends the current login whichever account is
     * named. A user who is not logged in counts as already disconnected.
     */
    override fun disconnect(publicAddress: String, callback: DisconnectCallback) {
        val particle = ParticleNetwork
        if (!ParticleNetworkAuth.isLogin(particle)) {
            callback.onDisconnected()
            return
        }
        ParticleNetworkAuth.fastLogout(particle, object : FastLogoutCallBack {
            override fun failure() {
                callback.onError(ConnectError.DisconnectedError())
            }

            override fun success() {
                callback.onDisconnected()
            }
        })
    }

    /**
     * Maps every wallet in the user info, whatever the current chain type, so a user with both an
     * EVM and a Solana wallet gets two accounts. Returns an empty list when no one is logged in.
     */
    override fun getAccounts(): List<Account> {
        val userInfo :UserInfo?  = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
        return userInfo?.let { info ->
            info.wallets.map { Account(it.publicAddress, name, url, null, listOf(icon)) }
        } ?: listOf()
    }

    /**
     * The EIP-4361 message is encoded as base58 on Solana and as hex otherwise, then signed
     * through signMessage, so the same checkWallet rules apply.
     */
    override fun login(publicAddress: String, message: Eip4361Message, callback: SignCallback) {
        signMessage(
            publicAddress,
            if (ConnectManager.chainType == ChainType.Solana) message.toBase58() else message.toHex(),
            callback
        )
    }

    override fun request(
        publicAddress: String,
        method: String,
        list: List<Any>,
        callback: RequestCallback
    ) {
        // Only chain support is checked here; publicAddress is not used and no login is required.
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }
        // A failure inside rpc() on the IO dispatcher is routed to callback.onError on the main
        // thread.
        ConnectScope.launch(Dispatchers.IO) {
            try {
                val rpcResult = rpcRepository.rpc(method, list)
                withContext(Dispatchers.Main) {
                    if (rpcResult.error != null) {
                        callback.onError(
                            ConnectError.Custom(
                                rpcResult.error.code.toInt(),
                                rpcResult.error.message
                            )
                        )
                    } else {
                        // RpcResponse keeps an object, array or number result as its JSON text, so
                        // a result of any type is passed on as a String.
                        callback.onRequestCallback(rpcResult.result)
                    }
                }
            } catch (error: java.lang.Exception) {
                withContext(Dispatchers.Main) { callback.onError(ConnectError.System(error)) }
            }
        }
    }

    override fun signAllTransactions(
        publicAddress: String,
        transactions: List<ITransactionData>,
        callback: SignAllCallback
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.EVM) {
            callback.onError(ConnectError.UnSupportMethod())
            return
        }
        // The checks run in this order: wallet, then chain, then the empty list. A disconnected
        // caller on EVM therefore gets Disconnected rather than UnSupportMethod.
        if (transactions.isEmpty()) {
            callback.onError(ConnectError.Params())
            return
        }
        val particle = ParticleNetwork
        ParticleNetworkAuth.signAllTransactions(
            particle,
            transactions.map { it.encode() },
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: WebServiceError) {
                    callback.onError(ConnectError.Custom(errMsg.code,errMsg.message))
                }

                override fun success(output: SignOutput) {
                    // The signature field holds JSON array text, read by index once per input
                    // transaction. With two transactions and an array of three entries, only the
                    // first two are kept. A missing index gives null from opt, which toString
                    // turns into the text "null".
                    val jsonArray = JSONArray(output.signature!!)
                    val list = mutableListOf<String>()
                    for (i in 0 until transactions.size) {
                        list.add(jsonArray.opt(i).toString())
                    }
                    callback.onSigned(list)
                }
            })
    }

    /**
     * Does the same as the ITransactionData overload, but the strings are passed on already
     * encoded, unchanged.
     */
    override fun signAllTransactions(
        publicAddress: String,
        transactions: Array<String>,
        callback: SignAllCallback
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
        val particle = ParticleNetwork
        ParticleNetworkAuth.signAllTransactions(
            particle,
            transactions.toList(),
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: WebServiceError) {
                    callback.onError(ConnectError.Custom(errMsg.code,errMsg.message))
                }

                override fun success(output: SignOutput) {
                    val jsonArray = JSONArray(output.signature!!)
                    val list = mutableListOf<String>()
                    for (i in 0 until transactions.size) {
                        list.add(jsonArray.opt(i).toString())
                    }
                    callback.onSigned(list)
                }
            })
    }

    /**
     * Encodes the transaction and defers to the String overload, which carries all the checks.
     */
    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: TransactionCallback
    ) {
        signAndSendTransaction(publicAddress, transaction.encode(), callback)
    }

    /**
     * Unlike the other signing paths, this runs on both chain types and passes output.signature on
     * without a non-null assertion.
     */
    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        callback: TransactionCallback
    ) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        val particle = ParticleNetwork
        ParticleNetworkAuth.signAndSendTransaction(
            particle,
            transaction,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: WebServiceError) {
                    callback.onError(ConnectError.Custom(errMsg.code,errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onTransaction(output.signature)
                }
            })
    }

    /**
     * Runs on either chain type and sends the message exactly as given, so callers encode it
     * first, as login does.
     */
    override fun signMessage(publicAddress: String, message: String, callback: SignCallback) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        val particle = ParticleNetwork
        ParticleNetworkAuth.signMessage(
            particle,
            message,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: WebServiceError) {
                    callback.onError(ConnectError.Custom(errMsg.code,errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }
            })
    }

    override fun signTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: SignCallback
    ) {
        signTransaction(publicAddress, transaction.encode(), callback)
    }

    /**
     * Solana only; on EVM it reports UnSupportMethod after the wallet check.
     */
    override fun signTransaction(publicAddress: String, transaction: String, callback: SignCallback) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.EVM) {
            callback.onError(ConnectError.UnSupportMethod())
            return
        }
        val particle = ParticleNetwork
        ParticleNetworkAuth.signTransaction(
            particle,
            transaction,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: WebServiceError) {
                    callback.onError(ConnectError.Custom(errMsg.code,errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }
            })
    }

    /**
     * EVM only, and always signed as typed data version V4.
     */
    override fun signTypedData(publicAddress: String, data: String, callback: SignCallback) {
        if (!checkWallet(publicAddress, callback)) {
            return
        }
        if (ConnectManager.chainType == ChainType.Solana) {
            callback.onError(ConnectError.UnSupportMethod())
            return
        }
        val particle = ParticleNetwork
        ParticleNetworkAuth.signTypedData(
            particle,
            data,
            SignTypedDataVersion.V4,
            object : WebServiceCallback<SignOutput> {
                override fun failure(errMsg: WebServiceError) {
                    callback.onError(ConnectError.Custom(errMsg.code,errMsg.message))
                }

                override fun success(output: SignOutput) {
                    callback.onSigned(output.signature!!)
                }
            })
    }

    override fun switchEthereumChain(
        publicAddress: String,
        chainId: Long,
        callback: SwitchETHChainCallback
    ) {
        callback.onError(ConnectError.UnSupportMethod())
    }

    /**
     * The verifier is chosen by the address format, not by ConnectManager.chainType. Any address
     * that is not in EVM format is decoded as a base58 Solana public key.
     */
    override fun verify(publicAddress: String, signedMessage: String, originalMessage: String): Boolean {
        return if (AddressUtils.isEVMAddress(publicAddress)) {
            Web3jSignatureVerifier.verifySignature(
                publicAddress,
                signedMessage,
                originalMessage
            )
        } else {
            // Solana addresses are checked as ed25519 detached signatures
            val pub = Base58Utils.decode(publicAddress)
            // The signature object is built from the public key and an empty secret key, which is
            // enough for detached verification. The signature is read as base64, and the message
            // bytes come from Kotlin's default UTF-8 encoding.
            val signature = TweetNaclFast.Signature(pub, byteArrayOf())
            val sig = Base64Utils.decode(signedMessage)
            val message = originalMessage.toByteArray()
            signature.detached_verify(message, sig)
        }
    }
}
