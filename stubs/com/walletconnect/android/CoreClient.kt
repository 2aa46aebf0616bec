// Stand-in for WalletConnect's CoreClient (WalletConnect is not served, and its core needs a live relay
// and native SQLCipher): the host app's client over the in-process relay. The relay URL must be a wss URL
// with a projectId, as the real relay asks, but its host is not contacted.
package com.walletconnect.android

import android.app.Application
import com.walletconnect.android.internal.common.Engine
import com.walletconnect.android.relay.ConnectionType
import java.net.URI

object CoreClient {
    internal val engine = Engine()

    fun initialize(
        relayServerUrl: String,
        connectionType: ConnectionType,
        application: Application,
        metaData: Core.Model.AppMetaData,
        onError: (Core.Model.Error) -> Unit
    ) {
        try {
            val url = URI(relayServerUrl)
            val projectId = url.query?.split("&")?.firstOrNull { it.startsWith("projectId=") }?.substringAfter("=")
            require(url.scheme == "wss" && !projectId.isNullOrBlank()) { "The relay URL needs wss and a projectId" }
            engine.metaData = metaData
            engine.initialized = true
        } catch (e: Exception) {
            onError(Core.Model.Error(e))
        }
    }

    val relay = Relay()

    class Relay internal constructor() {
        /** Opens the relay connection (the connection type is MANUAL). */
        fun connect(onError: (Core.Model.Error) -> Unit) {
            // Only a flag is set and no host is dialled, whereas WalletConnect's client opens a
            // websocket to the relay here.
            if (engine.initialized) engine.connected = true
            else onError(Core.Model.Error(IllegalStateException("CoreClient is not initialized")))
        }
    }

    object Pairing {
        /** Pairs with a pairing another side created; its session proposals then reach the wallet delegate. */
        fun pair(pair: Core.Params.Pair, onSuccess: (Core.Params.Pair) -> Unit, onError: (Core.Model.Error) -> Unit) {
            try {
                engine.pair(pair.pairingUri)
            } catch (e: Exception) {
                return onError(Core.Model.Error(e))
            }
            onSuccess(pair)
        }

        fun getPairings(): List<Core.Model.Pairing> = engine.pairings()

        /** A new pairing, or null after onError. */
        fun create(onError: (Core.Model.Error) -> Unit): Core.Model.Pairing? = try {
            engine.createPairing()
        } catch (e: Exception) {
            onError(Core.Model.Error(e))
            null
        }
    }
}
