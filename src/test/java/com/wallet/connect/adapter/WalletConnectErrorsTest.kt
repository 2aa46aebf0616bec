package com.wallet.connect.adapter

import com.alvalix.common.model.ConnectError
import com.zendetor.base.utils.HexUtils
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
        assertEquals(4200, (ask { metaMask.signTransaction(wallet.address, "0x", it) } as ConnectError).code)
        assertEquals(4200, (ask { metaMask.signAllTransactions(wallet.address, arrayOf("0x"), it) } as ConnectError).code)
        wallet.approvesRequests = false
        // The wallet answers at once, while the IO threads are still busy: the answer must not be lost.
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { Thread.sleep(400) } }
        val declined = ask { metaMask.signMessage(wallet.address, "hello", it) } as ConnectError
        assertEquals(4001 to "User rejected the request.", declined.code to declined.message)
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { Thread.sleep(400) } }
        assertEquals(4001, (ask { metaMask.signTypedData(wallet.address, "{}", it) } as ConnectError).code)

        // A stored session that the sign client no longer holds: each request fails there, and says so.
        metaMask.storage.store("gone", WCSessionStore.State("gone", listOf(1L), listOf(wallet.address), null, emptyMap(), System.currentTimeMillis() + 1000))
        assertEquals(10001, (ask { metaMask.signMessage(wallet.address, "hello", it) } as ConnectError).code)
        assertEquals(10001, (ask { metaMask.signTypedData(wallet.address, "{}", it) } as ConnectError).code)
        val tx = """{"chainId":"0x1","from":"${wallet.address}","to":"0x000000000000000000000000000000000000dEaD","value":"0x10",""" +
            """"data":"0x","nonce":"0x0","gasLimit":"0x5208","type":"0x2","maxPriorityFeePerGas":"0x1","maxFeePerGas":"0x64"}"""
        assertEquals(10001, (ask { metaMask.signAndSendTransaction(wallet.address, HexUtils.encodeWithPrefix(tx.toByteArray()), it) } as ConnectError).code)
    }
}
