/*
 * Walks MetaMaskConnectAdapter through its connect states. With no package installed it reads
 * NotDetected, and connect fails with ConnectError.NotDetected. After connected() installs and
 * connects, it reads Installed. connected() then matches the upper-cased address, the account
 * carries the wallet's name, and disconnect removes it from both checks.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.WalletReadyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletConnectConnectTest : WalletAppHostTest() {
    @Test
    fun connectThroughTheWalletAppThenAccountsDisconnectAndRejection() {
        val metaMask = adapter<MetaMaskConnectAdapter>()
        assertEquals(WalletReadyState.NotDetected, metaMask.readyState)
        assertTrue(connect(metaMask) is ConnectError.NotDetected)

        connected()
        assertEquals(WalletReadyState.Installed, metaMask.readyState)
        assertTrue(metaMask.connected(wallet.address.uppercase()))
        assertTrue(metaMask.getAccounts().any { it.publicAddress == wallet.address && it.name == "Stand-in Wallet" })

        assertEquals("disconnected", ask { metaMask.disconnect(wallet.address, it) })
        assertFalse(metaMask.connected(wallet.address))
        assertTrue(metaMask.getAccounts().none { it.publicAddress == wallet.address })

        // With session approval off, the wallet's refusal reaches onError as
        // ConnectError.Rejected.
        wallet.approvesSessions = false
        assertTrue(connect(metaMask) is ConnectError.Rejected)

        // A request the app starts from onConnected is answered.
        wallet.approvesSessions = true
        val signed = Outcomes()
        // The callback delegates to `out` and starts signMessage from inside onConnected, sending
        // that outcome to the separate `signed`. ask returns on the connect outcome, and
        // signed.next() keeps driving the looper until the signature arrives.
        ask { out -> metaMask.connect(object : ConnectConfig {}, object : ConnectCallback by out {
            override fun onConnected(account: Account) = out.onConnected(account).also { metaMask.signMessage(account.publicAddress, "hi", signed) }
        }) }
        assertTrue(signed.next() is String)
    }
}
