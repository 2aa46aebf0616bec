/*
 * Wraps the WalletConnect Core and Sign clients behind one singleton for pairing and session
 * handling. init must run first: it sets up CoreClient, opens the relay connection, and then
 * builds SignClient from CoreClient. connect pairs with a wc URI, which isWCUri and parseWCUri can
 * check and extract beforehand. approveSession and rejectSession answer session proposals by
 * proposer public key. Every callback is a small logging object from this package.
 */
package com.zendetor.walletconnect

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.model.DAppMetadata
import com.zendetor.base.model.Eth
import com.zendetor.base.utils.Constants
import com.zendetor.walletconnect.jsonrpc.JsonRpcError
import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.android.relay.ConnectionType
import com.walletconnect.DefaultWalletDelegate
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import com.walletconnect.sign.client.SignInterface

@SuppressLint("StaticFieldLeak")
@Keep
object ParticleWalletConnect {

    /**
     * Set before any client call, so every later init call returns at once.
     */
    private var isInit = false

    fun init(application: Application, dAppData: DAppMetadata) {
        if (isInit) {
            return
        }

        isInit = true
        // init coreClient
        CoreClient.initialize(
            relayServerUrl = "wss://${Constants.WALLET_CONNECT_PROD_RELAY_URL}?projectId=${dAppData.walletConnectProjectId}",
            connectionType = ConnectionType.MANUAL,
            application = application,
            metaData = Core.Model.AppMetaData(
                name = dAppData.name,
                description = dAppData.description,
                url = dAppData.url,
                icons = listOf(dAppData.icon),
                redirect = dAppData.redirect
            ),
            onError = CoreErrorLogger
        )
        // The connection type is MANUAL, so the relay socket is opened here explicitly, right
        // after the core client is configured.
        CoreClient.relay.connect(CoreErrorReporter)

        // init signClient
        Sign.Params.Init(CoreClient).run {
            // The Sign client is built from CoreClient, so it must follow CoreClient.initialize.
            SignClient.initialize(this, InitSuccessLogger, InitErrorLogger)
            // Installs a default wallet delegate, which callers can change later through
            // setWalletDelegate.
            SignClient.setWalletDelegate(DefaultWalletDelegate)
        }
    }

    fun isWCUri(url: String): Boolean {
        var wcUri = parseWCUri(url)
        if (!wcUri.startsWith("wc:")) {
            return false
        }
        wcUri = wcUri.replace("wc:", "wc://")
        val uri = Uri.parse(wcUri)
        val userInfo = uri.userInfo
        val host = uri.host
        return !userInfo.isNullOrBlank() && !host.isNullOrBlank()
    }

    /**
     * An https link returns its "uri" query parameter, or the link itself when that parameter is
     * absent. Any other input is returned unchanged.
     */
    fun parseWCUri(url: String): String {
        return if (url.startsWith("https://")) {
            val uri = Uri.parse(url)
            uri.getQueryParameter("uri") ?: url
        } else {
            url
        }
    }

    fun setDappDelegate(delegate: SignInterface.DappDelegate) {
        SignClient.setDappDelegate(delegate)
    }

    fun setWalletDelegate(delegate: SignInterface.WalletDelegate) {
        SignClient.setWalletDelegate(delegate)
    }

    fun connect(uri: String) {
        // the pairing uri carries the session key, so it is not logged
        LogUtils.i("connect")
        // Success and failure of pairing are reported only through PairLogger and
        // PairErrorHandler. This method returns nothing.
        Core.Params.Pair(pairingUri = uri).run {
            CoreClient.Pairing.pair(
                pair = this,
                onSuccess = PairLogger,
                onError = PairErrorHandler
            )
        }
    }

    /**
     * Approves with a single namespace key whose session lists the given chains, accounts, methods
     * and events. Methods and events default to the Eth lists.
     */
    fun approveSession(
        proposerPublicKey: String,
        namespace: String,
        accounts: List<String>,
        chains: List<String>,
        methods: List<String> = Eth.defaultMethods,
        events: List<String> = Eth.defaultEvents
    ) {

        Sign.Model.Namespace.Session(
            chains,
            accounts,
            methods,
            events
        ).let {
            mapOf(
                namespace to it
            )
        }.let {
            Sign.Params.Approve(
                proposerPublicKey,
                it
            )
        }.let {
            SignClient.approveSession(
                it,
                onError = ApproveSessionErrorHandler
            )
        }
    }

    fun rejectSession(
        proposerPublicKey: String,
        rejectionReason: String = "rejected",
    ) {
        // Declines the proposal identified by the proposer key, with "rejected" as the default
        // reason.
        Sign.Params.Reject(proposerPublicKey, rejectionReason)
            .run {
                SignClient.rejectSession(
                    this,
                    onError = RejectSessionErrorHandler
                )
            }
    }

    fun disconnect(context: Context, topic: String) {
    }

    fun delWCSessionStoreItem(topic: String) {
    }

    fun sendFailedResponse(topic: String, error: JsonRpcError) {
    }

    fun <T> sendSuccessResponse(topic: String, result: T) {
        LogUtils.i("sendSuccessResponse")
    }
}
