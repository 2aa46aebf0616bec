// Stand-in for the auth web pages, a sign-in service that can't be had here. It takes the intent that
// WebActivity started to open a page, decrypts the params the way WebService.buildUri sealed them (AES,
// ECB, PKCS#7 padding, base64, the key after the text), does what the page would with the keys it
// holds (an EVM key signing with web3j, a Solana key signing Ed25519 through TweetNaclFast) and answers with
// the redirect Uri the browser hands back to WebActivity, sealed with the same key.
package com.zendetor.network.pages

import android.content.Intent
import android.net.Uri
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.bitcoinj.core.Base58
import org.json.JSONArray
import org.json.JSONObject
import org.p2p.solanaj.core.Account
import org.p2p.solanaj.utils.TweetNaclFast
import org.web3j.crypto.Credentials
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.Sign
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.crypto.TransactionEncoder
import org.web3j.utils.Numeric

class AuthPages {
    private val evmKey = Keys.createEcKeyPair()
    private val solanaKey = Account(ByteArray(32).also { SecureRandom().nextBytes(it) })
    val evmAddress = "0x" + Keys.getAddress(evmKey)
    val solanaAddress: String = solanaKey.publicKey.toBase58()

    /** What the pages sent to the chain: the signed transaction by its id. */
    val sent = mutableMapOf<String, String>()
    private val tokens = mutableSetOf<String>()
    private val chains = mutableSetOf<String>()
    private val uuid = UUID.randomUUID().toString()

    /** The redirect the opened page answers with; approve = false is the user turning the page down. */
    fun answer(opened: Intent, approve: Boolean = true): Uri {
        val uri = opened.data!!
        val sealed = uri.getQueryParameter("params")!!
        val key = sealed.takeLast(32)
        val params = JSONObject(String(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(sealed.dropLast(32)))))
        val output = if (approve) page(uri.fragment!!.removePrefix("/"), params) else error(4001, "The user rejected the request")
        val answer = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, output.toString().toByteArray()))
        return Uri.parse("pn${params.getString("project_app_uuid")}://callback#$answer")
    }

    private fun page(path: String, params: JSONObject): JSONObject {
        if (path == "login") {
            val token = UUID.randomUUID().toString().also { tokens.add(it) }
            return JSONObject().put("redirect_type", "login").put("uuid", uuid).put("token", token)
                .put(params.getString("login_type"), params.optString("account"))
                .put("security_account", JSONObject().put("has_set_payment_password", false).put("has_set_master_password", false))
                .put("wallets", wallets(family(params.getString("chain_name"))))
        }
        if (params.optString("token") !in tokens) return error(10005, "Invalid token")
        return when (path) {
            "logout" -> JSONObject().put("redirect_type", "logout").also { tokens.remove(params.getString("token")) }
            "wallet" -> JSONObject().put("redirect_type", "wallet").put("wallets", wallets(family(params.getString("chain_name"))))
            "account/security" -> JSONObject().put("redirect_type", "account_security")
            "evm-chain/sign" -> signEvm(params)
            else -> signSolana(params)
        }
    }

    private fun family(chainName: String) = if (chainName.equals("solana", true)) "solana" else "evm_chain"

    private fun wallets(add: String): JSONArray {
        chains.add(add)
        return JSONArray(chains.map { JSONObject().put("chain_name", it).put("public_address", if (it == "solana") solanaAddress else evmAddress).put("uuid", "$uuid-$it") })
    }

    // personal_sign and the typed data methods name their signer in from, as their JSON-RPC forms do.
    private fun signEvm(params: JSONObject): JSONObject {
        val method = params.getString("method")
        if ((method == "personal_sign" || method.startsWith("eth_signTypedData")) && !params.optString("from").equals(evmAddress, true)) {
            return error(10002, "No wallet for from")
        }
        val message = params.getString("message").let { if (it.startsWith("0x")) Numeric.hexStringToByteArray(it) else it.toByteArray() }
        val signature = when {
            method == "eth_sendTransaction" -> return JSONObject().put("signature", send(JSONObject(String(message)), params.getLong("chain_id")))
            method.startsWith("personal_sign") -> Sign.signPrefixedMessage(message, evmKey)
            method == "eth_signTypedData_v1" -> Sign.signMessage(typedDataV1Hash(JSONArray(String(message))), evmKey, false)
            else -> Sign.signMessage(StructuredDataEncoder(String(message)).hashStructuredData(), evmKey, false)
        }
        return JSONObject().put("signature", Numeric.toHexString(signature.r + signature.s + signature.v))
    }

    private fun send(tx: JSONObject, pageChainId: Long): String {
        fun quantity(key: String) = if (tx.isNull(key)) null else Numeric.toBigInt(tx.getString(key))
        val chainId = quantity("chainId")?.toLong() ?: pageChainId
        val gas = quantity("gasLimit") ?: quantity("gas") ?: BigInteger.valueOf(21000)
        val data = if (tx.isNull("data")) "0x" else tx.getString("data")
        val raw = if (tx.isNull("maxFeePerGas")) {
            RawTransaction.createTransaction(quantity("nonce") ?: BigInteger.ZERO, quantity("gasPrice") ?: BigInteger.ZERO, gas, tx.optString("to"), quantity("value") ?: BigInteger.ZERO, data)
        } else {
            RawTransaction.createTransaction(chainId, quantity("nonce") ?: BigInteger.ZERO, gas, tx.optString("to"), quantity("value") ?: BigInteger.ZERO, data, quantity("maxPriorityFeePerGas"), quantity("maxFeePerGas"))
        }
        val signed = Numeric.toHexString(TransactionEncoder.signMessage(raw, chainId, Credentials.create(evmKey)))
        return Hash.sha3(signed).also { sent[it] = signed }
    }

    // Legacy typed data: keccak of the keccak of the "type name" strings and the keccak of the packed values.
    private fun typedDataV1Hash(items: JSONArray): ByteArray {
        val entries = (0 until items.length()).map { items.getJSONObject(it) }
        val schema = entries.fold(ByteArray(0)) { a, e -> a + "${e.getString("type")} ${e.getString("name")}".toByteArray() }
        val values = entries.fold(ByteArray(0)) { a, e -> a + packed(e.getString("type"), e.getString("value")) }
        return Hash.sha3(Hash.sha3(schema) + Hash.sha3(values))
    }

    private fun packed(type: String, value: String): ByteArray = when {
        type == "string" -> value.toByteArray()
        type == "bool" -> byteArrayOf(if (value == "true") 1 else 0)
        type == "address" || type.startsWith("bytes") -> Numeric.hexStringToByteArray(value)
        else -> type.filter(Char::isDigit).ifEmpty { "256" }.toInt()
            .let { bits -> Numeric.toBytesPadded(BigInteger(value).mod(BigInteger.ONE.shiftLeft(bits)), bits / 8) }
    }

    private fun signSolana(params: JSONObject): JSONObject {
        val message = params.getString("message")
        val signature = when (params.getString("method")) {
            "signMessage" -> Base64.getEncoder().encodeToString(ed25519(Base58.decode(message)))
            "signTransaction" -> signTransaction(message)
            "signAllTransactions" -> JSONArray(message).let { all -> JSONArray((0 until all.length()).map { signTransaction(all.getString(it)) }).toString() }
            else -> signTransaction(message).let { signed -> Base58.encode(Base58.decode(signed).copyOfRange(1, 65)).also { sent[it] = signed } }
        }
        return JSONObject().put("signature", signature)
    }

    // A serialized transaction is a compact-u16 signature count (one byte below 128), the 64-byte
    // signatures, then the message; the fee payer, whose slot is the first, is the wallet here.
    private fun signTransaction(base58: String): String {
        val tx = Base58.decode(base58)
        ed25519(tx.copyOfRange(1 + 64 * tx[0], tx.size)).copyInto(tx, 1)
        return Base58.encode(tx)
    }

    private fun ed25519(data: ByteArray) = TweetNaclFast.Signature(solanaKey.publicKey.bytes, solanaKey.secretKey).detached(data)

    private fun error(code: Int, message: String) = JSONObject().put("error", JSONObject().put("code", code).put("message", message))

    private fun aes(mode: Int, key: String, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/ECB/PKCS5Padding").run {
            init(mode, SecretKeySpec(key.toByteArray(), "AES"))
            doFinal(data)
        }
}
