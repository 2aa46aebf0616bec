package com.wallet.connect.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.model.Account
import com.walletconnect.android.Core
import com.walletconnect.i80
import com.walletconnect.sign.client.a
import org.teldevo.impls.WCSessionStore

/**
 * Records an approved session in adapter storage and then reports the connected account.
 */
internal class ConnectSessionApproval(
    private val walletEvent: a.a_2,
    private val adapter: BaseWalletConnectAdapter,
    private val callback: ConnectCallback
) {
    suspend fun run() {
        val pairing: String = walletEvent.d()
        // Takes the last ':'-separated segment of the first entry; first() throws if the list is
        // empty.
        val accountAddress: String =
            walletEvent.a().first().split(":").last()
        val sessionProposer: Core.Model.AppMetaData? =
            walletEvent.b()
                ?.let { metadata ->
                    val icons =
                        if (metadata.icons.isNullOrEmpty()) i80.e(adapter.icon) else metadata.icons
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
                pairingTopic = pairing,
                chainIds = listOf(walletEvent.a()[0].split(":")[1].toLong()),
                accountAddresses = walletEvent.a().map { it.split(":").last() },
                appMetaData = sessionProposer,
                dapps = walletEvent.c(),
                sessionTime = System.currentTimeMillis()
            )
        )
        // Runs only after storage succeeds, so a throwing store never reports a connection.
        callback.onConnected(Account(accountAddress))
        job?.cancel()
    }
}
