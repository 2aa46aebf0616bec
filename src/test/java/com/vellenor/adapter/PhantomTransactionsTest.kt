/*
 * Checks that each signing path returns data the app's key signed. signTransaction gives a base64
 * transaction whose first signature verifies over the original message. signAllTransactions keeps
 * input order, shown by each memo's last character. signAndSendTransaction gives a base64
 * signature, checked against a second tx("send"), which builds identical bytes.
 */
package com.vellenor.adapter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.p2p.solanaj.core.Transaction
import org.p2p.solanaj.utils.crypto.Base64Utils

class PhantomTransactionsTest : PhantomHostTest() {
    @Test
    fun transactionsComeBackSignedByTheAppsKey() {
        val address = connect()
        val one = tx("one")
        val signed = Transaction.from(Base64Utils.decode(ask { adapter.signTransaction(address, one, it) }))
        assertTrue(signedByPhantom(one.message, signed.signatures[0]))

        val all = ask<List<String>> { adapter.signAllTransactions(address, arrayOf(tx("a").encode(), tx("b").encode()), it) }
            .map { Transaction.from(Base64Utils.decode(it)) }
        assertEquals(listOf("a", "b"), all.map { String(it.message).takeLast(1) })
        all.forEach { assertTrue(signedByPhantom(it.message, it.signatures[0])) }

        val sent = ask<String> { adapter.signAndSendTransaction(address, tx("send"), it) }
        assertTrue(signedByPhantom(tx("send").message, Base64Utils.decode(sent)))
    }
}
