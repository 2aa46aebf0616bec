package com.wallet.connect.adapter

import com.alvalix.common.model.ConnectError
import org.junit.Assert.assertEquals
import org.junit.Test

class WalletConnectErrorsTest : WalletAppHostTest() {
    @Test
    fun unsupportedMethodsAndTheWalletsOwnErrorCode() {
        val metaMask = connected()
        assertEquals(4200, (ask { metaMask.signTransaction(wallet.address, "0x", it) } as ConnectError).code)
        assertEquals(4200, (ask { metaMask.signAllTransactions(wallet.address, arrayOf("0x"), it) } as ConnectError).code)
        wallet.approvesRequests = false
        val declined = ask { metaMask.signMessage(wallet.address, "hello", it) } as ConnectError
        assertEquals(4001 to "User rejected the request.", declined.code to declined.message)
    }
}
