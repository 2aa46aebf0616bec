// Stand-in for a Solana JSON-RPC server (none can be reached from here): a small HTTP server on 127.0.0.1 whose
// answers come from what it receives. sendTransaction decodes the transaction (base58, or base64 when its
// config says so), checks every signature against the message with Ed25519 and answers with the first one in
// Base58, or with error -32003 when one fails. getBalance gives what an address holds: startLamports, less
// 5000 a signature for each accepted transaction it paid for. getLatestBlockhash gives a hash of the request
// and the slot; getSignatureStatuses the slot each signature was accepted at; other methods get error -32601.
package org.p2p.solanaj.rpc

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpServer
import org.bitcoinj.core.Base58
import org.p2p.solanaj.core.Transaction
import org.p2p.solanaj.utils.PublicKeyValidator
import org.p2p.solanaj.utils.TweetNaclFast
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64

class LocalRpcServer(private val startLamports: Long = 1_000_000_000) : Closeable {

    private class RpcError(val code: Int, override val message: String) : Exception(message)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private var slot = 0L
    private val accepted = mutableMapOf<String, Long>()
    private val spent = mutableMapOf<String, Long>()

    /** The base URL to give SolanaConnectAdapter(rpcUrl). */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
            val reply = JsonObject()
            reply.addProperty("jsonrpc", "2.0")
            reply.add("id", request.get("id"))
            try {
                reply.add("result", answer(request.get("method").asString, request.getAsJsonArray("params") ?: JsonArray()))
            } catch (e: RpcError) {
                reply.add("error", JsonObject().apply { addProperty("code", e.code); addProperty("message", e.message) })
            }
            val body = reply.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @Synchronized
    private fun answer(method: String, params: JsonArray): JsonElement {
        // Advances once per request, not with time as a cluster's does, so confirmations count
        // later requests.
        slot++
        return when (method) {
            "sendTransaction" -> JsonPrimitive(send(params))
            "getBalance" -> {
                val address = params.firstOrNull()?.asString ?: ""
                if (!PublicKeyValidator.isValid(address)) throw RpcError(-32602, "Invalid param: Invalid")
                withContext(JsonPrimitive(startLamports - (spent[address] ?: 0)))
            }
            "getLatestBlockhash" -> withContext(JsonObject().apply {
                val hash = MessageDigest.getInstance("SHA-256").digest("$slot $params".toByteArray())
                addProperty("blockhash", Base58.encode(hash))
                addProperty("lastValidBlockHeight", slot + 150)
            })
            "getSignatureStatuses" -> withContext(JsonArray().apply {
                params.firstOrNull()?.asJsonArray?.forEach { signature ->
                    add(accepted[signature.asString]?.let { at ->
                        JsonObject().apply {
                            addProperty("slot", at)
                            addProperty("confirmations", slot - at)
                            add("err", JsonNull.INSTANCE)
                            addProperty("confirmationStatus", "confirmed")
                        }
                    } ?: JsonNull.INSTANCE)
                }
            })
            else -> throw RpcError(-32601, "Method not found")
        }
    }

    private fun send(params: JsonArray): String {
        val transaction = try {
            val data = params[0].asString
            val encoding = params.takeIf { it.size() > 1 }?.get(1)?.asJsonObject?.get("encoding")?.asString
            Transaction.from(if (encoding == "base64") Base64.getDecoder().decode(data) else Base58.decode(data))
        } catch (e: Exception) {
            throw RpcError(-32602, "invalid transaction: ${e.message}")
        }
        // Only the signatures are checked; a Solana node also rejects an unknown blockhash or a
        // payer without the lamports, which pass here.
        transaction.signers.forEachIndexed { i, signer ->
            if (!TweetNaclFast.Signature(signer, byteArrayOf()).detached_verify(transaction.message, transaction.signatures[i])) {
                throw RpcError(-32003, "Transaction signature verification failure")
            }
        }
        val payer = Base58.encode(transaction.signers[0])
        spent[payer] = (spent[payer] ?: 0) + 5000L * transaction.signers.size
        val signature = Base58.encode(transaction.signatures[0])
        accepted[signature] = slot
        return signature
    }

    private fun withContext(value: JsonElement) = JsonObject().apply {
        add("context", JsonObject().apply { addProperty("slot", slot) })
        add("value", value)
    }

    override fun close() = server.stop(0)
}
