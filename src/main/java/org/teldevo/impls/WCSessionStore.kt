package org.teldevo.impls

import com.walletconnect.android.Core
import com.walletconnect.sign.client.Sign

/**
 * The WalletConnect sessions an adapter keeps, one State per session topic.
 */
interface WCSessionStore {
    /** Keeps state under pairingTopic, replacing what was kept there. */
    fun store(pairingTopic: String, state: State)

    /**
     * Every State kept, one per topic.
     */
    fun list(): List<State>

    /**
     * Drops the State kept under topic.
     */
    fun remove(topic: String)

    /** accounts are bare addresses; dapps are the namespaces the wallet granted. */
    data class State(
        val topic: String,
        val chainIds: List<Long>,
        val accounts: List<String>,
        val metaData: Core.Model.AppMetaData?,
        val dapps: Map<String, Sign.Model.Namespace.Session>,
        val updateTime: Long
    )
}
