/*
 * Handles an approved session. It takes the address, chain ID and display metadata from the wallet
 * event and stores them as session state under the pairing topic. Only then does it report the
 * connected account, so a failed store reports no connection.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.model.Account
import com.walletconnect.android.Core
import com.walletconnect.sign.client.Sign
import org.teldevo.impls.WCSessionStore

internal class ConnectSessionApproval(
    private val walletEvent: Sign.Model.ApprovedSession,
    private val adapter: BaseWalletConnectAdapter,
    private val callback: ConnectCallback
) {
    suspend fun run() {
        val pairing: String = walletEvent.topic
        // Accounts look like namespace:chain:address, so "eip155:1:0xab" keeps "0xab"; first()
        // throws on an empty list.
        val accountAddress: String =
            walletEvent.accounts.first().split(":").last()
        val sessionProposer: Core.Model.AppMetaData? =
            walletEvent.metaData
                ?.let { metadata ->
                    val icons =
                        if (metadata.icons.isNullOrEmpty()) listOf(adapter.icon) else metadata.icons
                    Core.Model.AppMetaData(
                        name = metadata.name,
                        description = metadata.description,
                        url = metadata.url,
                        icons = icons,
                        redirect = metadata.url
                    )
                }
        adapter.storage.store(
            pairingTopic = pairing,
            WCSessionStore.State(
                topic = pairing,
                chainIds = listOf(walletEvent.accounts[0].split(":")[1].toLong()),
                accounts = walletEvent.accounts.map { it.split(":").last() },
                metaData = sessionProposer,
                dapps = walletEvent.namespaces,
                updateTime = System.currentTimeMillis()
            )
        )
        // Runs only after storage succeeds, so a throwing store never reports a connection. The
        // listener is cancelled first, so a request the callback starts keeps its own listener.
        job?.cancel()
        callback.onConnected(Account(accountAddress))
    }
}
