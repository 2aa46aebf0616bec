/*
 * Connects the Phantom adapter through the app's deep-link round trip and checks the account, then
 * disconnects. Before connect the adapter reads NotDetected; afterwards the address equals the app
 * account's base58 public key and is listed as "Phantom". Disconnect ends in onDisconnected (true)
 * and removes the address from connected() and getAccounts().
 */
package com.vellenor.adapter

import com.alvalix.common.model.WalletReadyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhantomConnectTest : PhantomHostTest() {
    @Test
    fun connectGivesTheAppsAccountAndDisconnectRemovesIt() {
        assertEquals(WalletReadyState.NotDetected, adapter.readyState)
        val address = connect()
        assertEquals(phantom.account.publicKey.toBase58(), address)
        assertTrue(adapter.connected(address))
        assertTrue(adapter.getAccounts().any { it.publicAddress == address && it.name == "Phantom" })
        assertEquals(true, ask<Any> { adapter.disconnect(address, it) })
        assertFalse(adapter.connected(address))
        assertTrue(adapter.getAccounts().none { it.publicAddress == address })
    }
}
