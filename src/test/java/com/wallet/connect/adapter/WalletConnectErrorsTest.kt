package com.wallet.connect.adapter

import com.alvalix.common.model.ConnectError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.teldevo.impls.WCSessionStore

class WalletConnectErrorsTest : WalletAppHostTest() {
    @Test
    fun unsupportedMethodsAndTheWalletsOwnErrorCode() {
        val metaMask = connected()
        // Both raw-signing calls are refused with 4200 even on a live session.
        assertEquals(4200, (ask { metaMask.signTransaction(wallet.address, "0x", it) } as ConnectError).code)
        assertEquals(4200, (ask { metaMask.signAllTransactions(wallet.address, arrayOf("0x"), it) } as ConnectError).code)
        wallet.approvesRequests = false
        // The wallet answers at once, while the IO threads are still busy: the answer must not be lost.
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { Thread.sleep(400) } }
        val declined = ask { metaMask.signMessage(wallet.address, "hello", it) } as ConnectError
        // The wallet's own code and message reach onError unchanged.
        assertEquals(4001 to "User rejected the request.", declined.code to declined.message)
        // Filled again, because the earlier 400 ms may already have passed.
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { Thread.sleep(400) } }
        assertEquals(4001, (ask { metaMask.signTypedData(wallet.address, "{}", it) } as ConnectError).code)

        // A stored session that the sign client no longer holds: each request fails there, and says so.
        metaMask.storage.store("gone", WCSessionStore.State("gone", listOf(1L), listOf(wallet.address), null, emptyMap(), System.currentTimeMillis() + 1000))
        // Signing, typed data and sending all fail the same way, with 10001.
        assertEquals(10001, (ask { metaMask.signMessage(wallet.address, "hello", it) } as ConnectError).code)
        assertEquals(10001, (ask { metaMask.signTypedData(wallet.address, "{}", it) } as ConnectError).code)
        assertEquals(10001, (ask { metaMask.signAndSendTransaction(wallet.address, transaction, it) } as ConnectError).code)
    }
}
