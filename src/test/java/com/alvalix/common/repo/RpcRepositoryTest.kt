/*
 * Queues two canned JSON-RPC bodies and checks that RpcRepository reads the first as a result with
 * error null and the second as an error with code and message. It also checks that the request
 * body carried the method and params.
 */
package com.alvalix.common.repo

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The JSON-RPC call the auth adapter's request() rests on, against a server on this machine. */
class RpcRepositoryTest {
    @Test
    fun resultAndErrorAnswersAndTheRequestSent() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"jsonrpc":"2.0","id":"1","result":{"balance":5}}"""))
            server.enqueue(MockResponse().setBody("""{"jsonrpc":"2.0","id":"2","error":{"code":-32601,"message":"Method not found"}}"""))
            val repository = RpcRepository(server.url("/rpc/").toString())

            val result = repository.rpc("getBalance", listOf("addr"))
            assertNull(result.error)
            assertEquals(5, JSONObject(result.result).getInt("balance"))
            // takeRequest returns requests in arrival order, so this is the getBalance call; the
            // second request is not inspected.
            val sent = JSONObject(server.takeRequest().body.readUtf8())
            assertEquals("getBalance", sent.getString("method"))
            assertEquals("addr", sent.getJSONArray("params").getString(0))

            val error = repository.rpc("nope", emptyList())
            // Compared against a Long, so the assertion holds only if error.code is a Long.
            assertEquals(-32601L, error.error!!.code)
            assertEquals("Method not found", error.error!!.message)
        }
    }
}
