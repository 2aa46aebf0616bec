package com.wallet.connect.adapter

import com.alvalix.common.model.ConnectError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test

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
    }
}
