/*
 * Checks how EVMTransactionManager picks nonces for EIP-1559 sends, against an OkHttp
 * MockWebServer that answers JSON-RPC calls. The dispatcher answers eth_getTransactionCount with
 * 0x5. It takes any other method as a raw-transaction send, records its first parameter in `sent`
 * and returns that parameter's Keccak hash. The test reads the nonce once, then decodes each
 * recorded transaction to see which nonce it carried, and checks that resetNonce starts the count
 * again from the node's number.
 */
package com.solvetra.adapter

import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.web3j.crypto.Credentials
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.TransactionDecoder
import org.web3j.protocol.Web3j
import org.web3j.protocol.http.HttpService
import java.math.BigInteger

class EVMTransactionManagerTest {
    /** A node whose account has sent five transactions; it keeps what it is sent. */
    private val sent = mutableListOf<String>()
    private val node = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                // Echoing the request's id and "jsonrpc":"2.0" gives a well-formed JSON-RPC reply,
                // and the hash stands as the transaction hash the send returns.
                val result = if (body["method"].asString == "eth_getTransactionCount") "0x5"
                else Hash.sha3(body["params"].asJsonArray[0].asString.also { sent.add(it) })
                return MockResponse().setBody("""{"jsonrpc":"2.0","id":${body["id"]},"result":"$result"}""")
            }
        }
    }

    private fun EVMTransactionManager.send() = sendEIP1559Transaction(1, BigInteger.ONE, BigInteger.TEN, BigInteger.valueOf(21000),
        "0x00000000000000000000000000000000000000aa", "0x", BigInteger.ONE, false)

    /**
     * Decodes the latest raw transaction hex; sent.last() throws if nothing has been sent yet.
     */
    private fun lastNonce() = TransactionDecoder.decode(sent.last()).nonce

    @Test
    fun sendsTakeTheNextFreeNonceAfterTheCurrentOneIsRead() {
        val manager = EVMTransactionManager(Web3j.build(HttpService(node.url("/").toString())), Credentials.create(Keys.createEcKeyPair()))
        // Read before any send so the count of 5 is fetched first; the first send is then expected
        // to carry 5 and the second 6.
        manager.currentNonce
        manager.send()
        assertEquals(BigInteger.valueOf(5), lastNonce())
        manager.send()
        assertEquals(BigInteger.valueOf(6), lastNonce())
        // After a resync the node's pending count (still 5 here) is the next nonce again.
        manager.resetNonce()
        manager.send()
        assertEquals(BigInteger.valueOf(5), lastNonce())
    }
}
