/*
 * Connects the IConnectAdapter contract to external wallet apps over the WalletConnect sign
 * protocol, for EVM chains only. Sessions live in a file-backed store under the app's files
 * directory, with one folder per adapter name, and every lookup by address matches against it
 * case-insensitively. connect, signMessage, signTypedData and the EVM signAndSendTransaction
 * follow one pattern: cancel the shared top-level job, start a listener on
 * ParticleSignDappDelegate.wcEventModels, send the request through ConnectLogic or SignClient,
 * then bring the wallet app forward. The listener turns the matching event into a callback on the
 * main thread and cancels itself, and for sign requests a SignClient error cancels it too. Because
 * job is shared, only the latest of these calls across all adapters can still report.
 */
package com.wallet.connect.adapter

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.ConnectManager
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.eip4361.Web3jSignatureVerifier
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.alvalix.common.utils.AppUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.EVMTransaction
import com.zendetor.base.model.EVMTransactionUtil
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.model.MobileWCWallet
import com.zendetor.base.utils.GsonUtils
import com.zendetor.base.utils.HexUtils
import com.wallet.connect.adapter.model.Constants
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.Sign.Model as SignEvent
import com.walletconnect.sign.client.SignClient
import com.walletconnect.sign.client.SignRequestParams
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.p2p.solanaj.core.ITransactionData
import org.teldevo.ConnectLogic
import org.teldevo.Session
import org.teldevo.dapp.domain.ParticleSignDappDelegate
import org.teldevo.impls.FileWCSessionStore
import org.teldevo.impls.WCSessionStore
import java.io.File

/** The one WalletConnect event listener at a time: a new connect or request cancels the pending one. */
internal var job: Job? = null

abstract class BaseWalletConnectAdapter: IConnectAdapter {
    /**
     * Built lazily on first access, so ConnectManager.context must be set before any method here
     * reads sessions. Because the folder name includes name, adapters keep separate session files.
     */
    internal val storage: WCSessionStore by lazy {
        val dir = File(
            ConnectManager.context.filesDir,
            "Particle/Connect/" + name + "/")

        // mkdirs creates any missing parent folders as well. Without this step createNewFile below
        // would throw an IOException.
        if (!dir.isDirectory) {
            dir.mkdirs()
        }

        val file = File(dir, "session_store_v2.json")
        // createNewFile does nothing when the file already exists, so sessions saved in earlier
        // runs are kept and only a first run starts from an empty file.
        file.createNewFile()
        FileWCSessionStore(file)
    }

    /**
     * Every request and sign method compares ConnectManager.chainType with this list before doing
     * any work, and reports UnSupportChain when it is missing.
     */
    override val supportChains: List<ChainType> = listOf(ChainType.EVM)

    /**
     * Overwritten with the pairing URI each time connect receives one. It is not cleared after
     * approval, so it keeps the last URI.
     */
    var qrUri: String? = null

    /**
     * The writable side stays internal to the module, and outside callers only get the read-only
     * qrUriModel below.
     */
    internal val _qrUriModel = MutableSharedFlow<String>()
    val qrUriModel = _qrUriModel.asSharedFlow()

    override fun <T : ConnectConfig> connect(config: T, callback: ConnectCallback) {
        // Only one event collector is active, across the adapters. Starting a new connect or
        // request cancels any pending listener, so its callback never fires.
        job?.cancel()
        // The collector is launched with CoroutineStart.UNDISPATCHED, so it runs at once on the
        // calling thread up to its first suspension. It is therefore already collecting before
        // connectToWallet below starts pairing.
        job = ParticleSignDappDelegate.wcEventModels.onEach {
            Log.i("WalletConnect", "walletEvent: $it")
            when (it) {
                is SignEvent.ApprovedSession -> {
                    connectScope.launch(Dispatchers.Main) {
                        connectApproved(it, this@BaseWalletConnectAdapter, callback)
                    }
                    job?.cancel()
                }

                is SignEvent.RejectedSession -> {
                    connectScope.launch(Dispatchers.Main) {
                        connectRejected(callback)
                    }
                    // On approval or rejection the listener stops, so one connect reports once.
                    job?.cancel()
                }

                else -> {}
            }
        }.let { events -> connectScope.launch(start = CoroutineStart.UNDISPATCHED) { events.collect() } }

        // The first lambda receives the pairing URI, and the second handles failures. Only
        // WalletConnectAdapter instances forward the URI to connectUriReady, but every adapter
        // tries to open its wallet app with it.
        ConnectLogic.connectToWallet({
            qrUri = it
            if (this is WalletConnectAdapter) {
                connectScope.launch(Dispatchers.Main) {
                    connectUriReady(this@BaseWalletConnectAdapter, it)
                }
            }

            // When the wallet app is missing, NotDetected is reported while the event listener
            // stays active. A later approval could therefore still reach the same callback.
            if (!openWalletApp(it)) {
                callback.onError(ConnectError.NotDetected())
            }
        }, connectErrorHandler(callback))
    }

    /**
     * Checks every stored session and every account in it, not only the newest session. For
     * example, "0xAbC" matches a stored "0xabc", and an empty store gives false.
     */
    override fun connected(publicAddress: String): Boolean {
        return storage.list().any { publicAddress.uppercase() in it.accounts.map { acc -> acc.uppercase() } }
    }

    // Keeps the newest session per first account and returns the topic of the one holding pubKey.
    private fun getCurrChainTopic(pubKey: String): String {
        // Groups by accounts[0], so each stored state needs at least one account. Example: two
        // sessions whose first account is 0xA, updated at 10 and 20, reduce to the one at 20. On
        // equal times the strict < keeps the earlier one in list order.
        val wcAccounts: List<WCSessionStore.State> = storage.list().groupBy {
            it.accounts[0]
        }.mapValues {
            it.value.reduce { acc, state -> if (acc.updateTime < state.updateTime) state else acc }
        }.filter {
            // Only the newest session per first account is searched here. An address that appears
            // only in an older session is therefore not found.
            pubKey.uppercase() in it.value.accounts.map { account -> account.uppercase() }
        }.map {
            it.value
        }
        // Indexing [0] throws IndexOutOfBoundsException when no session matches. The sign methods
        // catch this and report ConnectError.System, while requestMethod has no try, so the
        // exception reaches its caller.
        return wcAccounts.map { it.topic }[0]
    }

    /**
     * Removes every session that contains the address, including older ones. onDisconnected is
     * still called when nothing matched.
     */
    override fun disconnect(publicAddress: String, callback: DisconnectCallback) {
        storage.list().filter {
            publicAddress.uppercase() in it.accounts.map { acc -> acc.uppercase() }
        }.forEach {
            storage.remove(it.topic)
        }
        callback.onDisconnected()
    }

    /**
     * Returns one Account per distinct first account, taken from its most recently updated
     * session. Name, url, description and icons are null when that session has no metaData.
     */
    override fun getAccounts(): List<Account> {
        val wcAccounts: List<WCSessionStore.State> = storage.list().groupBy {
            it.accounts[0]
        }.mapValues {
            it.value.reduce { acc, state -> if (acc.updateTime < state.updateTime) state else acc }
        }.map {
            it.value
        }
        return wcAccounts.map {
            val metaData = it.metaData
            Account(it.accounts[0], metaData?.name, metaData?.url, metaData?.description, metaData?.icons)
        }
    }

    /**
     * Subclasses override this to name the wallet app that openWalletApp launches. The default
     * None makes openWalletApp succeed without launching anything.
     */
    open val mobileWallet: MobileWCWallet = MobileWCWallet.None

    private fun openWalletApp(uri: String? = null): Boolean {
        // MobileWCWallet.None means the wallet has no app to launch. It reports success so that
        // callers do not raise NotDetected.
        if (mobileWallet == MobileWCWallet.None) {
            return true
        } else {
            // When the package is not installed, the method returns false, and every caller turns
            // that into ConnectError.NotDetected.
            if (AppUtils.isAppInstalled(ConnectManager.context, mobileWallet.packageName)) {
                // Open Mobile Wallet
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = uri?.let {
                        if (mobileWallet.scheme != "wc") {
                            Uri.parse("${mobileWallet.scheme}://wc?uri=${Uri.encode(uri)}")
                        } else {
                            Uri.parse(uri)
                        }
                    } ?: let {
                        if (mobileWallet.scheme != "wc") {
                            Uri.parse("${mobileWallet.scheme}://wc")
                        } else {
                            Uri.parse("${mobileWallet.scheme}://")
                        }
                    }
                    // ConnectManager.context may not be an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                    // setPackage keeps the intent from resolving to any other app.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setPackage(mobileWallet.packageName)
                }
                ConnectManager.context.startActivity(intent)
                return true
            }
            return false
        }
    }

    /**
     * The EIP-4361 message is hex-encoded and sent as an ordinary personal_sign through
     * signMessage, so the same connection and chain checks apply.
     */
    override fun login(publicAddress: String, message: Eip4361Message, callback: SignCallback) {
        signMessage(publicAddress, message.toHex(), callback)
    }

    /**
     * Sends no request itself. For a method in Constants.signerMethods it only brings the wallet
     * app forward and may report NotDetected or System. Any other method returns without touching
     * the callback.
     */
    override fun request(publicAddress: String, method: String, params: List<Any>, callback: RequestCallback) {
        if (!supportChains.contains(ConnectManager.chainType)) {
            callback.onError(ConnectError.UnSupportChain())
            return
        }
        when (method) {
            in Constants.signerMethods -> {
                try {
                    if (!openWalletApp()) {
                        callback.onError(ConnectError.NotDetected())
                    }
                } catch (ex: Exception) {
                    callback.onError(ConnectError.System(ex))
                }
            }
        }
    }

    /**
     * Sends a personal_sign without a listener. Request errors are only logged, and the session's
     * redirect URL, when present, is handed to sendSessionRequestDeepLink rather than opened here.
     */
    fun requestMethod(
        publicAddress: String,
        message: String,
        sendSessionRequestDeepLink: (Uri) -> Unit
    ) {
        val topic: String = getCurrChainTopic(publicAddress)
        // Params follow the personal_sign order of message first, then address, serialised as a
        // JSON array.
        val params = Gson().toJson(listOf(message, publicAddress))
        // CAIP-2 chain id built from the current chain. Example: chain id 1 gives "eip155:1".
        val chain = "eip155:${ParticleNetwork.getChainId()}"

        val request = SignRequestParams(topic, "personal_sign", params, chain)
        val response: (Sign.Model.Error) -> Unit = { error ->
            connectScope.launch {
                RequestErrorLogger(error).run()
            }
        }
        SignClient.request(request, onError = response)

        SignClient.getActiveSessionByTopic(request.topic)?.redirect?.let { Uri.parse(it) }?.let {
            sendSessionRequestDeepLink.invoke(it)
        }
    }

    override fun signAllTransactions(publicAddress: String, transactions: List<ITransactionData>, callback: SignAllCallback, chainId: Long?) {
        callback.onError(ConnectError.UnSupportMethod())
    }

    override fun signAllTransactions(publicAddress: String, transactions: Array<String>, callback: SignAllCallback, chainId: Long?) {
        callback.onError(ConnectError.UnSupportMethod())
    }

    /**
     * The string is hex of UTF-8 JSON. Example: "0x7b7d" decodes to "{}". The JSON is parsed into
     * an EVMTransaction and passed to the ITransactionData overload, which runs all the checks.
     */
    override fun signAndSendTransaction(publicAddress: String, transaction: String, callback: TransactionCallback, chainId: Long?) {
        val txData =
            HexUtils.decode(HexUtils.removePrefix(transaction)).toString(Charsets.UTF_8)
        signAndSendTransaction(publicAddress, EVMTransactionUtil.INSTANCE.createTransactionWithJson(txData), callback)
    }

    override fun signAndSendTransaction(publicAddress: String, transaction: String, feeMode: FeeMode, callback: TransactionCallback, chainId: Long?) {
        // The account-abstraction check runs on the calling thread before anything is launched.
        // The send then runs on a new IO scope that is not tied to connectScope.
        ParticleNetwork.assertAASend()
        CoroutineScope(Dispatchers.IO).launch {
            sendAaTransaction(transaction, feeMode, this@BaseWalletConnectAdapter, publicAddress, callback)
        }
    }

    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: ITransactionData,
        callback: TransactionCallback,
        chainId: Long?
    ) {
        // Checks run in this order: connection first, then chain, then transaction type. The first
        // failing check decides the error passed to onError at the end.
        val err = when {
            !connected(publicAddress) -> ConnectError.UnConnectedWallet()
            !supportChains.contains(ConnectManager.chainType) -> {
                ConnectError.UnSupportChain()
            }
            transaction !is EVMTransaction -> ConnectError.Params()
            else -> {
                try {
                    job?.cancel()
                    // The listener cancels itself before it dispatches the result or error. Any
                    // other event type is ignored, and the listener keeps running.
                    job = ParticleSignDappDelegate.wcEventModels.onEach {
                        if (it is SignEvent.SessionRequestResponse) {
                            if (it.result is SignEvent.JsonRpcResponse.JsonRpcResult) {
                                job?.cancel()
                                connectScope.launch(Dispatchers.Main) {
                                    transactionResult(callback, it.result)
                                }
                            } else if (it.result is SignEvent.JsonRpcResponse.JsonRpcError) {
                                job?.cancel()
                                connectScope.launch(Dispatchers.Main) {
                                    transactionError(callback, it.result)
                                }
                            }
                        }
                    }.let { events -> connectScope.launch(start = CoroutineStart.UNDISPATCHED) { events.collect() } }
                    try {
                        val topic: String = getCurrChainTopic(publicAddress)
                        // The whole EVMTransaction is serialised by Gson as the single element of
                        // the params array.
                        val params = Gson().toJson(listOf(transaction))
                        val chain = "eip155:${ParticleNetwork.getChainId()}"

                        val request = SignRequestParams(topic, "eth_sendTransaction", params, chain)
                        // When SignClient reports a failure, the response listener is stopped. The
                        // error is then logged and reported as System with its throwable on the
                        // main thread.
                        val response: (Sign.Model.Error) -> Unit = { error ->
                            job?.cancel()
                            connectScope.launch(Dispatchers.Main) {
                                TransactionErrorLogger(error).run()
                                callback.onError(ConnectError.System(error.throwable))
                            }
                        }
                        SignClient.request(request, onError = response)

                        if (!openWalletApp()) {
                            callback.onError(ConnectError.NotDetected())
                        }
                    } catch (ex: Exception) {
                        callback.onError(ConnectError.System(ex))
                    }
                    // Returning here skips the final callback.onError(err). Errors on this path
                    // are reported only by the catches and listeners above.
                    return
                } catch (ex: Exception) {
                    // Catches failures while setting up the listener. Failures after the request
                    // is built are caught by the inner try.
                    callback.onError(ConnectError.System(ex))
                }

                return
            }
        }
        callback.onError(err)
    }

    override fun signMessage(publicAddress: String, message: String, callback: SignCallback, chainId: Long?) {
        // Here the chain check comes before the connection check, the reverse of
        // signAndSendTransaction. An unsupported chain therefore wins even for an unknown address.
        val err = when {
            !supportChains.contains(ConnectManager.chainType) -> ConnectError.UnSupportChain()
            connected(publicAddress) -> {
                job?.cancel()
                job = ParticleSignDappDelegate.wcEventModels.onEach {
                    if (it is SignEvent.SessionRequestResponse) {
                        if (it.result is SignEvent.JsonRpcResponse.JsonRpcResult) {
                            connectScope.launch(Dispatchers.Main) {
                                signResult(callback, it.result)
                            }
                            job?.cancel()
                        } else if (it.result is SignEvent.JsonRpcResponse.JsonRpcError) {
                            connectScope.launch(Dispatchers.Main) {
                                signError(callback, it.result)
                            }
                            job?.cancel()
                        }
                    }
                }.let { events -> connectScope.launch(start = CoroutineStart.UNDISPATCHED) { events.collect() } }
                try {
                    val topic: String = getCurrChainTopic(publicAddress)

                    val params = Gson().toJson(listOf(message, publicAddress))
                    val chain = "eip155:${ParticleNetwork.getChainId()}"

                    val request = SignRequestParams(topic, "personal_sign", params, chain)
                    val response: (Sign.Model.Error) -> Unit = { error ->
                        job?.cancel()
                        connectScope.launch(Dispatchers.Main) {
                            signMessageLog(error)
                            callback.onError(ConnectError.System(error.throwable))
                        }
                    }
                    SignClient.request(request, onError = response)

                    // When the session carries a redirect URL, a browsable VIEW intent opens it in
                    // place of openWalletApp, so NotDetected is never reported on this path. If no
                    // activity can handle it, startActivity throws, and the catch reports System.
                    val redirect = SignClient.getActiveSessionByTopic(request.topic)?.redirect
                    if (!redirect.isNullOrEmpty()) {
                        ConnectManager.context.apply {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(redirect)
                            )
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    } else {
                        if (!openWalletApp()) {
                            callback.onError(ConnectError.NotDetected())
                        }
                    }
                } catch (ex: Exception) {
                    callback.onError(ConnectError.System(ex))
                }
                return
            }
            else -> ConnectError.UnConnectedWallet()
        }
        callback.onError(err)
    }


    override fun signTransaction(publicAddress: String, transaction: String, callback: SignCallback, chainId: Long?) {
        callback.onError(ConnectError.UnSupportMethod())
    }

    override fun signTransaction(publicAddress: String, transaction: ITransactionData, callback: SignCallback, chainId: Long?) {
        callback.onError(ConnectError.UnSupportMethod())
    }

    /**
     * Uses the same listener and error path as signMessage, but forwards every event unfiltered to
     * typedDataEvent.
     */
    override fun signTypedData(publicAddress: String, data: String, callback: SignCallback, chainId: Long?) {
        val err = when {
            !supportChains.contains(ConnectManager.chainType) -> ConnectError.UnSupportChain()
            connected(publicAddress) -> {
                job?.cancel()
                // Every event is forwarded to typedDataEvent, which does its own filtering and
                // cancels this listener on a result or an error.
                job = ParticleSignDappDelegate.wcEventModels.onEach {
                    connectScope.launch(Dispatchers.Main) {
                        typedDataEvent(it, callback)
                    }
                }.let { events -> connectScope.launch(start = CoroutineStart.UNDISPATCHED) { events.collect() } }
                try {
                    val topic: String = getCurrChainTopic(publicAddress)

                    // eth_signTypedData takes the address first and the data second, the reverse
                    // of personal_sign.
                    val params = GsonUtils.toJson(listOf(publicAddress, data))
                    val chain = "eip155:${ParticleNetwork.getChainId()}"

                    val request = SignRequestParams(topic, "eth_signTypedData", params, chain)
                    val response: (Sign.Model.Error) -> Unit = { error ->
                        job?.cancel()
                        connectScope.launch(Dispatchers.Main) {
                            signTypedDataLog(error)
                            callback.onError(ConnectError.System(error.throwable))
                        }
                    }
                    SignClient.request(request, onError = response)
                    if (!openWalletApp()) {
                        callback.onError(ConnectError.NotDetected())
                    }
                } catch (ex: Exception) {
                    callback.onError(ConnectError.System(ex))
                }
                return
            }
            else -> ConnectError.UnConnectedWallet()
        }
        callback.onError(err)
    }

    /**
     * Checks the signature locally through Web3jSignatureVerifier, with no session or wallet
     * involved.
     */
    override fun verify(publicAddress: String, signedMessage: String, originalMessage: String): Boolean {
        return Web3jSignatureVerifier.verifySignature(publicAddress, signedMessage, originalMessage)
    }

    /**
     * An EIP1559TransactionData fills both fee caps and leaves gasPrice null. Any other type is
     * cast to LegacyTransactionData, which fills gasPrice and leaves the caps null, so a type that
     * is neither throws ClassCastException.
     */
    internal open fun createTxData(transaction: ITransactionData): Session.TxData {
        return if (transaction is EIP1559TransactionData) {
            Session.TxData(
                from = transaction.from,
                to = transaction.to,
                nonce = transaction.nonce,
                gasPrice = null,
                gasLimit = transaction.gasLimit,
                value = transaction.value,
                data = transaction.data,
                type = transaction.type,
                maxPriorityFeePerGas = transaction.maxPriorityFeePerGas,
                maxFeePerGas = transaction.maxFeePerGas,
                chainId = transaction.chainId
            )
        } else {
            transaction as LegacyTransactionData
            Session.TxData(
                from = transaction.from,
                to = transaction.to,
                nonce = transaction.nonce,
                gasPrice = transaction.gasPrice,
                gasLimit = transaction.gasLimit,
                value = transaction.value,
                data = transaction.data,
                type = transaction.type,
                maxPriorityFeePerGas = null,
                maxFeePerGas = null,
                chainId = transaction.chainId
            )
        }
    }

    /**
     * SupervisorJob keeps one failing listener or callback from cancelling the scope or its
     * siblings. Work defaults to IO, and callbacks switch to Main explicitly. Because it is a var,
     * a replacement affects only later launches.
     */
    var connectScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // The helpers the methods above call, joined to their bodies beside this class.
    private suspend fun connectApproved(event: Sign.Model.ApprovedSession, adapter: BaseWalletConnectAdapter, callback: ConnectCallback) =
        ConnectSessionApproval(event, adapter, callback).run()
    private suspend fun connectRejected(callback: ConnectCallback) = ConnectRejectedHandler(callback).run()
    private suspend fun connectUriReady(adapter: BaseWalletConnectAdapter, uri: String) = PairingUriEmitter(adapter, uri).run()
    private fun connectErrorHandler(callback: ConnectCallback) = ConnectErrorHandler(callback)
    private suspend fun sendAaTransaction(transaction: String, feeMode: FeeMode, adapter: BaseWalletConnectAdapter, publicAddress: String, callback: TransactionCallback) =
        TransactionSender(transaction, feeMode, adapter, publicAddress, callback).run()
    /**
     * Like the other helpers, this runs on the main thread only because the listener above
     * launches it with Dispatchers.Main.
     */
    private suspend fun transactionResult(callback: TransactionCallback, result: Sign.Model.JsonRpcResponse.JsonRpcResult) =
        TransactionSuccessHandler(callback, result).run()
    private suspend fun transactionError(callback: TransactionCallback, error: Sign.Model.JsonRpcResponse.JsonRpcError) =
        TransactionErrorHandler(callback, error).run()
    private fun signResult(callback: SignCallback, result: Sign.Model.JsonRpcResponse.JsonRpcResult) = callback.signMessageSuccess(result)
    private fun signError(callback: SignCallback, error: Sign.Model.JsonRpcResponse.JsonRpcError) = callback.signMessageError(error)
    /**
     * Unlike signResult and signError, this receives every event kind, so the extension it calls
     * must do its own filtering.
     */
    private fun typedDataEvent(event: Sign.Model, callback: SignCallback) = event.signTypedDataEvent(callback)
}
