package com.zendetor.network

import android.content.Intent
import androidx.annotation.Keep
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ThemeEnum
import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletCreateOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.iaa.MessageSigner
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.LoginAuthorization
import com.zendetor.base.model.LoginPrompt
import com.zendetor.base.model.LoginType
import com.zendetor.base.model.ResultCallback
import com.zendetor.base.model.UserInfo
import com.zendetor.base.utils.GsonUtils
import com.zendetor.base.utils.PrefUtils
import com.zendetor.network.controller.WebActivity
import com.zendetor.network.controller.WebParams
import com.zendetor.network.controller.WebType
import com.zendetor.network.service.model.SignInput
import com.zendetor.network.service.model.SignInput.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.particle.chains.ChainInfo

/**
 * The auth pages' entry point. Each call keeps its callback in WebService and opens WebActivity
 * with WebParams; WebActivity builds the page's URL with WebService.buildUri, and the page's answer
 * reaches the callback through WebService.onUri. The user WebService stores is the logged-in user.
 */
@Keep
object ParticleNetworkAuth {

    /** Sent to the pages as display_wallet. */
    var isDisplayWallet = false

    /** The pages' theme; null follows ParticleNetwork's appearance. */
    var appearence: ThemeEnum? = null

    @JvmStatic
    fun getUserInfo(network: ParticleNetwork): UserInfo? {
        // Parsed from the stored JSON on every call; a missing or empty entry means no user.
        val userInfo = PrefUtils.getSettingString("user_info", "")
        return if (userInfo.isNullOrEmpty()) null else GsonUtils.fromJson(userInfo, UserInfo::class.java)
    }

    @JvmStatic
    fun isLogin(network: ParticleNetwork): Boolean = getUserInfo(network) != null

    /** The user's address on the current chain's type, or "" without one. */
    @JvmStatic
    fun getAddress(network: ParticleNetwork): String =
        getUserInfo(network)?.getWallet(if (network.isEvmChain) ChainType.EVM else ChainType.Solana)?.publicAddress ?: ""

    @JvmStatic
    fun login(
        network: ParticleNetwork,
        loginType: LoginType,
        account: String,
        supportAuthType: Int,
        prompt: LoginPrompt?,
        callback: WebServiceCallback<UserInfo>,
        authorization: LoginAuthorization? = null
    ) = WebService.login(loginType, account, supportAuthType, prompt, callback.any(), authorization)

    /** Opens the wallet page, which adds a wallet on chainInfo's chain to the stored user. */
    @JvmStatic
    fun createWallet(network: ParticleNetwork, chainInfo: ChainInfo, callback: WebServiceCallback<WalletCreateOutput>) {
        // WebParams carry no chain here, so the chain goes through WebService.chainInfo and must
        // be set before open.
        WebService.chainInfo = chainInfo
        open(callback, WebParams(WebType.wallet, null, null))
    }

    /** Logs out on the logout page, which clears the stored user. */
    @JvmStatic
    fun fastLogout(network: ParticleNetwork, callback: ResultCallback) =
        open(object : WebServiceCallback<WebOutput> {
            // ResultCallback takes no error, so the ErrorInfo from the page is dropped on failure.
            override fun success(output: WebOutput) = callback.success()

            override fun failure(errMsg: ErrorInfo) = callback.failure()
        }, WebParams(WebType.logout, null, null))

    @JvmStatic
    fun openAccountAndSecurity(network: ParticleNetwork, callback: WebServiceCallback<WebOutput>) =
        open(callback, WebParams(WebType.security, null, null))

    @JvmStatic
    fun signMessage(network: ParticleNetwork, message: String, callback: WebServiceCallback<SignOutput>, chainId: Long? = null) =
        sign(callback, SignInput(if (network.isEvmChain) Method.personalSign.value else Method.signMessage.value, message), WebType.singMessage, chainId)

    @JvmStatic
    fun signMessageUnique(network: ParticleNetwork, message: String, callback: WebServiceCallback<SignOutput>) =
        sign(callback, SignInput(if (network.isEvmChain) Method.personalSignUnique.value else Method.signMessage.value, message), WebType.singMessageUnique, null)

    @JvmStatic
    fun signTypedData(network: ParticleNetwork, message: String, version: SignTypedDataVersion, callback: WebServiceCallback<SignOutput>) =
        WebService.signTypedData(message, version, callback.any(), null)

    @JvmStatic
    fun signTransaction(network: ParticleNetwork, transaction: String, callback: WebServiceCallback<SignOutput>) =
        sign(callback, SignInput(Method.signTransaction.value, transaction), WebType.signTransaction, null)

    /** The page answers a JSON array of the signed transactions, in order. */
    @JvmStatic
    fun signAllTransactions(network: ParticleNetwork, transactions: List<String>, callback: WebServiceCallback<SignOutput>) =
        sign(callback, SignInput(Method.signAllTransactions.value, GsonUtils.toJson(transactions)), WebType.signTransaction, null)

    @JvmStatic
    fun signAndSendTransaction(network: ParticleNetwork, transaction: String, callback: WebServiceCallback<SignOutput>, chainId: Long?) =
        sign(callback, SignInput(if (network.isEvmChain) Method.ethSendTransaction.value else Method.signAndSendTransaction.value, transaction), WebType.signAndSend, chainId)

    /** In AA mode the AA service sends the transaction, with the user's wallet signing as its owner. */
    @JvmStatic
    fun signAndSendTransaction(network: ParticleNetwork, transaction: String, callback: WebServiceCallback<SignOutput>, feeMode: FeeMode) {
        // Without AA mode feeMode is dropped and the overload without a chainId runs.
        if (!network.isAAModeEnable) return signAndSendTransaction(network, transaction, callback, null as Long?)
        val signer = object : MessageSigner {
            // The owner address is read each time the AA service asks, not when the signer is
            // built.
            override fun eoaAddress() = getAddress(network)

            // Signatures the AA service needs go through the same page flow as signMessage,
            // keeping its chainId.
            override fun signMessage(message: String, webServiceCallback: WebServiceCallback<SignOutput>, chainId: Long?) =
                ParticleNetworkAuth.signMessage(network, message, webServiceCallback, chainId)
        }
        // The send runs in a coroutine, so this function returns before the callback fires.
        CoroutineScope(Dispatchers.Main).launch {
            network.getAAService().quickSendTransaction(transaction, feeMode, signer, callback)
        }
    }

    /** Switches to chain, first adding a wallet for it when the user has none on its type. */
    @JvmStatic
    fun switchChain(network: ParticleNetwork, chain: ChainInfo, callback: ResultCallback) {
        // The wallet type comes from the target chain, not the current one; e.g. switching from
        // Solana to Ethereum needs an EVM wallet.
        if (getUserInfo(network)?.getWallet(if (chain.isEvmChain) ChainType.EVM else ChainType.Solana) != null) {
            // The chain is set only once a wallet of its type exists; on failure the current chain
            // stays.
            network.setChainInfo(chain)
            return callback.success()
        }
        createWallet(network, chain, object : WebServiceCallback<WalletCreateOutput> {
            override fun success(output: WalletCreateOutput) {
                network.setChainInfo(chain)
                callback.success()
            }

            override fun failure(errMsg: ErrorInfo) = callback.failure()
        })
    }

    private fun sign(callback: WebServiceCallback<SignOutput>, signInput: SignInput, type: WebType, chainId: Long?) {
        // WebService keeps a single callback, so a second request started before the first answers
        // replaces this one.
        WebService.callback = callback.any()
        WebService.openWebActivity(signInput, type, chainId)
    }

    private fun open(callback: WebServiceCallback<*>, params: WebParams) {
        WebService.callback = callback.any()
        val context = ParticleNetwork.getContext()
        // NEW_TASK is required when starting an Activity from a context that is not an Activity.
        context.startActivity(WebActivity.createIntent(context, params).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // WebService holds one callback for every page and hands it what the page answered.
    @Suppress("UNCHECKED_CAST")
    private fun WebServiceCallback<*>.any() = this as WebServiceCallback<Any?>
}
