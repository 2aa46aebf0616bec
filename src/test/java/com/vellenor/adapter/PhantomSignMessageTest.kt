/*
 * Signs a base58-encoded message through the Phantom adapter and checks that verify accepts the
 * signature for the exact text and rejects it once "!" is appended. It then signs an EIP-4361
 * login built for the connected address and verifies it against the message's toString form.
 */
package com.vellenor.adapter

import com.alvalix.common.eip4361.Eip4361Message
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.p2p.solanaj.utils.crypto.Base58Utils

class PhantomSignMessageTest : PhantomHostTest() {
    @Test
    fun signMessageVerifiesAndLoginSigns() {
        val address = connect()
        val signature = ask<String> { adapter.signMessage(address, Base58Utils.encode("hello phantom".toByteArray()), it) }
        assertTrue(adapter.verify(address, signature, "hello phantom"))
        assertFalse(adapter.verify(address, signature, "hello phantom!"))
        val message = Eip4361Message.createWithRequiredParameter("demo.test", "https://demo.test", address)
        val login = ask<String> { adapter.login(address, message, it) }
        assertTrue(adapter.verify(address, login, message.toString()))
    }
}
