// Stand-in for a wallet app on the user's phone (the wallet apps are not on this machine): it holds a key
// (web3j Credentials), takes the wallet-app intent an adapter starts (or a pairing uri), pairs over the
// in-process relay with its own client, approves the proposal it is shown (or rejects it), and answers
// personal_sign, eth_signTypedData and eth_sendTransaction from its key. It sends a transaction by signing
// it, keeping the raw transaction in sentTransactions, and answers its hash; no node is reached.
package com.walletconnect.sign.standin

import android.content.Intent
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.walletconnect.android.Core
import com.walletconnect.android.internal.common.Engine
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignInterface
import org.web3j.crypto.Credentials
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.crypto.TransactionEncoder
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.util.concurrent.CopyOnWriteArrayList
import org.web3j.crypto.Sign as Web3jSign

class StandInWallet(
    val credentials: Credentials = Credentials.create(Keys.createEcKeyPair()),
    metaData: Core.Model.AppMetaData = Core.Model.AppMetaData("Stand-in Wallet", "A wallet app", "https://wallet.example", emptyList(), null)
) : SignInterface.WalletDelegate {
    /** false: the wallet rejects the proposals it is shown. */
    @Volatile var approvesSessions = true

    /** false: the wallet answers requests with error 4001, as when its user declines. */
    @Volatile var approvesRequests = true

    /** The raw signed transactions the wallet sent, in order. */
    val sentTransactions: MutableList<String> = CopyOnWriteArrayList()

    val address: String get() = credentials.address

    private val engine = Engine().also {
        it.metaData = metaData
        it.initialized = true
        it.connected = true
        it.walletDelegate = this
    }

    /** Opens the wallet with an adapter's intent: wc:... itself, or <scheme>://wc?uri=<wc:...>. */
    fun onIntent(intent: Intent) {
        val data = intent.data ?: return
        val uri = if (data.scheme == "wc") data.toString() else data.getQueryParameter("uri")
        if (uri != null) pair(uri)
    }

    fun pair(uri: String) = engine.pair(uri)

    override fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal) {
        if (!approvesSessions) {
            return engine.reject(Sign.Params.Reject(sessionProposal.proposerPublicKey, "User rejected."))
        }
        val namespaces = sessionProposal.requiredNamespaces.mapValues { (_, it) ->
            Sign.Model.Namespace.Session(it.chains, it.chains.map { chain -> "$chain:$address" }, it.methods, it.events)
        }
        engine.approve(Sign.Params.Approve(sessionProposal.proposerPublicKey, namespaces))
    }

    override fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest) {
        val id = sessionRequest.id
        if (!approvesRequests) {
            return engine.respond(sessionRequest.topic, id, null, 4001, "User rejected the request.")
        }
        try {
            val params = JsonParser.parseString(sessionRequest.params).asJsonArray
            val result = when (sessionRequest.method) {
                "personal_sign" -> personalSign(params[0].asString)
                "eth_signTypedData", "eth_signTypedData_v4" -> signTypedData(text(params[1]))
                "eth_sendTransaction" -> sendTransaction(params[0].asJsonObject.entrySet()
                    .filter { !it.value.isJsonNull }.associate { it.key to it.value.asString }, sessionRequest.chainId)
                else -> return engine.respond(sessionRequest.topic, id, null, 4200, "Unsupported method ${sessionRequest.method}")
            }
            engine.respond(sessionRequest.topic, id, result)
        } catch (e: Exception) {
            engine.respond(sessionRequest.topic, id, null, -32602, e.message ?: "Invalid params")
        }
    }

    /** A 0x-hex message is signed as its bytes, any other as its UTF-8 text. */
    private fun personalSign(message: String): String {
        val bytes = if (Numeric.containsHexPrefix(message)) Numeric.hexStringToByteArray(message) else message.toByteArray()
        return hex(Web3jSign.signPrefixedMessage(bytes, credentials.ecKeyPair))
    }

    private fun signTypedData(json: String): String =
        hex(Web3jSign.signMessage(StructuredDataEncoder(json).hashStructuredData(), credentials.ecKeyPair, false))

    /** Signs the transaction (EIP-1559 when it has type 0x2 or fee caps, else legacy with EIP-155) and answers its hash. */
    private fun sendTransaction(tx: Map<String, String>, chain: String?): String {
        fun quantity(name: String): BigInteger? = tx[name]?.takeIf { it.isNotEmpty() }?.let {
            if (Numeric.containsHexPrefix(it)) Numeric.decodeQuantity(it) else BigInteger(it)
        }
        val chainId = (quantity("chainId") ?: BigInteger(chain!!.substringAfterLast(":"))).toLong()
        // Defaults to how many transactions this wallet has signed; a wallet on a chain takes the
        // account's nonce from a node.
        val nonce = quantity("nonce") ?: BigInteger.valueOf(sentTransactions.size.toLong())
        // A missing gas limit becomes 21000, enough only for a plain transfer; a wallet on a chain
        // estimates it instead.
        val gasLimit = quantity("gasLimit") ?: quantity("gas") ?: BigInteger.valueOf(21000)
        val value = quantity("value") ?: BigInteger.ZERO
        val data = tx["data"] ?: "0x"
        val signed = if (tx["type"] == "0x2" || tx["maxFeePerGas"] != null) {
            TransactionEncoder.signMessage(RawTransaction.createTransaction(chainId, nonce, gasLimit, tx["to"], value, data,
                quantity("maxPriorityFeePerGas") ?: BigInteger.ZERO, quantity("maxFeePerGas") ?: BigInteger.ZERO), credentials)
        } else {
            TransactionEncoder.signMessage(RawTransaction.createTransaction(nonce, quantity("gasPrice") ?: BigInteger.ZERO,
                gasLimit, tx["to"], value, data), chainId, credentials)
        }
        val raw = Numeric.toHexString(signed)
        sentTransactions.add(raw)
        return Hash.sha3(raw)
    }

    private fun text(element: JsonElement): String = if (element.isJsonPrimitive) element.asString else element.toString()

    private fun hex(signature: Web3jSign.SignatureData): String = Numeric.toHexString(signature.r + signature.s + signature.v)
}
