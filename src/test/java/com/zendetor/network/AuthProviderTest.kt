/*
 * Sends JSON-RPC style requests to AuthProvider after logging in on Polygon and checks each
 * answer. Signatures are verified by recovering their signer. A sent transaction is decoded from
 * the raw form the pages recorded under its hash. Chain and account queries are answered without
 * any page. A method it does not handle gets no answer at all and starts no activity.
 */
package com.zendetor.network

import android.app.Application
import com.google.gson.Gson
import com.zendetor.base.ParticleNetwork
import com.zendetor.network.AuthHost.Result
import com.zendetor.network.ParticleNetworkAuthTest.Companion.TYPED
import com.zendetor.network.ParticleNetworkAuthTest.Companion.signer
import com.zendetor.network.pages.AuthPages
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign
import org.web3j.crypto.SignedRawTransaction
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.crypto.TransactionDecoder

@RunWith(RobolectricTestRunner::class)
class AuthProviderTest {

    /**
     * If the answer came back synchronously, no page is visited; otherwise one WebActivity round
     * trip through the pages completes the call.
     */
    private fun request(pages: AuthPages, method: String, params: String): Result<String> {
        val result = Result<String>()
        AuthProvider.request(method, params, result)
        if (result.output == null) AuthHost.visit(pages)
        return result
    }

    @Test
    fun answersTheJsonRpcMethodsItKnows() {
        AuthHost.init(ChainInfo.polygon)
        val pages = AuthPages()
        AuthHost.login(pages)
        val address = pages.evmAddress
        // personal_sign takes the message first and the address second.
        val personal = request(pages, "personal_sign", """["0x68656c6c6f","$address"]""").output!!
        assertEquals(address, signer(Sign.getEthereumMessageHash("hello".toByteArray()), personal))
        // Legacy V1 takes the typed data first and the signer second.
        val v1 = """[{"type":"string","name":"message","value":"hello"}]"""
        // Gson writes the V1 array as one JSON string inside params, followed by the address.
        val legacy = request(pages, "eth_signTypedData_v1", Gson().toJson(listOf(v1, address))).output!!
        // For one entry, the legacy hash is sha3 over sha3("string message") followed by
        // sha3("hello"), that is, the hashed "type name" list followed by the hashed values.
        assertEquals(address, signer(Hash.sha3(Hash.sha3("string message".toByteArray()) + Hash.sha3("hello".toByteArray())), legacy))
        // V4 takes the address first and the typed data as a plain JSON object.
        val typed = request(pages, "eth_signTypedData_v4", """["$address",$TYPED]""").output!!
        assertEquals(address, signer(StructuredDataEncoder(TYPED).hashStructuredData(), typed))

        // The gas of 0x5208 is 21000. The answer is the transaction hash, which pages.sent maps to
        // the raw signed transaction.
        val hash = request(pages, "eth_sendTransaction", """[{"from":"$address","to":"0x00000000000000000000000000000000000000aa","value":"0x1","data":"0x","gas":"0x5208","gasPrice":"0x1"}]""").output!!
        val sent = TransactionDecoder.decode(pages.sent[hash]) as SignedRawTransaction
        assertEquals(address, sent.from)
        // The chain id in the signature is 137, because init ran on Polygon.
        assertEquals(137L, sent.chainId)

        // 0x89 is 137 in hex.
        assertEquals("0x89", request(pages, "eth_chainId", "[]").output)
        // eth_accounts answers with a JSON array string that holds the one logged-in address.
        assertEquals("""["$address"]""", request(pages, "eth_accounts", "[]").output)
    }

    @Test
    fun anUnknownMethodIsNeverAnswered() {
        AuthHost.init()
        val result = Result<String>()
        AuthProvider.request("eth_getBalance", "[]", result)
        // Neither output nor error is ever set for this method.
        assertNull(result.output ?: result.error)
        // No activity is started for this method either.
        assertNull(shadowOf(ParticleNetwork.getContext() as Application).nextStartedActivity)
    }
}
