/*
 * Checks that failures reach onError as ConnectError codes. With `phantom.decline` set, both a
 * message signing and a connect come back as 4001, with the message "User rejected the request"
 * checked for the signing. The flag is set again before the connect.
 */
package com.vellenor.adapter

import com.alvalix.common.ConnectConfig
import com.alvalix.common.model.ConnectError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.p2p.solanaj.utils.crypto.Base58Utils

class PhantomErrorsTest : PhantomHostTest() {
    @Test
    fun aDeclinedAnswerAndAnUnknownAddressReachOnError() {
        val address = connect()
        phantom.decline = true
        val declined = ask<ConnectError> { adapter.signMessage(address, Base58Utils.encode("hello".toByteArray()), it) }
        assertEquals(4001, declined.code)
        assertEquals("User rejected the request", declined.message)
        phantom.decline = true
        assertEquals(4001, ask<ConnectError> { adapter.connect(object : ConnectConfig {}, it) }.code)

        // An address made of 32 bytes of 5 that was never connected: signTransaction gives 4100,
        // disconnect gives -1, and verify returns false rather than throwing.
        val stranger = Base58Utils.encode(ByteArray(32) { 5 })
        assertEquals(4100, ask<ConnectError> { adapter.signTransaction(stranger, tx("x"), it) }.code)
        assertEquals(-1, ask<ConnectError> { adapter.disconnect(stranger, it) }.code)
        assertFalse(adapter.verify(stranger, "c2ln", "hello"))
    }
}
