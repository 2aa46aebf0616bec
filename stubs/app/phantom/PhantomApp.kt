// Stand-in for the Phantom wallet app (a phone app, not to be had here), written from what the adapter
// (com.vellenor.adapter) sends and reads. It holds a Solana account (an Ed25519 key) and its own x25519 key pair.
// answer(link) takes the deep link the adapter opened: its last path segment names the action; the payload is
// opened with the NaCl box (jnacl) of the app's secret key and the link's dapp_encryption_public_key. connect
// gives the account's public key and a new session; signMessage signs the Base58-decoded bytes of the message;
// signTransaction, signAllTransactions (a JSON list in the payload's transaction field) and signAndSendTransaction
// sign the Base58 transactions with the account's key (the last answers with the transaction's first signature,
// its id; nothing is broadcast). The answer is the link's redirect_link with nonce and data boxed the same way (connect
// adds the app's encryption key), or errorCode and errorMessage when the user declines or the session is not one
// it gave.
package app.phantom

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.neilalexander.jnacl.NaCl
import com.neilalexander.jnacl.crypto.curve25519xsalsa20poly1305
import org.bitcoinj.core.Base58
import org.p2p.solanaj.core.Account
import org.p2p.solanaj.core.SolanaTransaction
import org.p2p.solanaj.core.Transaction
import org.p2p.solanaj.utils.TweetNaclFast
import java.security.SecureRandom

class PhantomApp(val account: Account = Account(random(32))) {

    private val publicKey = ByteArray(32)
    private val secretKey = ByteArray(32)
    private val sessions = mutableSetOf<String>()

    /** The user declines the next request. */
    var decline = false

    init {
        curve25519xsalsa20poly1305.crypto_box_keypair(publicKey, secretKey)
    }

    fun answer(link: Uri): Uri {
        val redirect = Uri.parse(link.getQueryParameter("redirect_link")).buildUpon()
        if (decline) {
            decline = false
            return error(redirect, 4001, "User rejected the request")
        }
        val box = NaCl(secretKey, Base58.decode(link.getQueryParameter("dapp_encryption_public_key")))
        val result = if (link.lastPathSegment == "connect") {
            redirect.appendQueryParameter("phantom_encryption_public_key", Base58.encode(publicKey))
            mapOf("public_key" to account.publicKey.toBase58(), "session" to Base58.encode(random(32)).also { sessions.add(it) })
        } else {
            val nonce = Base58.decode(link.getQueryParameter("nonce"))
            val opened = box.decrypt(ByteArray(16) + Base58.decode(link.getQueryParameter("payload")), nonce)
            val payload = JsonParser.parseString(String(opened, Charsets.UTF_8)).asJsonObject
            if (payload.get("session")?.asString !in sessions) return error(redirect, 4100, "Unknown session")
            val text = payload.get("message")?.asString ?: payload.get("transaction").asString
            when (link.lastPathSegment) {
                "signMessage" -> mapOf("signature" to Base58.encode(
                    TweetNaclFast.Signature(account.publicKey.bytes, account.secretKey).detached(Base58.decode(text))))
                "signTransaction" -> mapOf("transaction" to sign(text).encode())
                "signAllTransactions" -> mapOf("transactions" to Gson().fromJson(text, Array<String>::class.java).map { sign(it).encode() })
                "signAndSendTransaction" -> mapOf("signature" to Base58.encode(sign(text).signatures[0]))
                else -> return error(redirect, 4200, "Unsupported method")
            }
        }
        val nonce = random(24)
        val data = box.encrypt(Gson().toJson(result).toByteArray(Charsets.UTF_8), nonce)
        return redirect.appendQueryParameter("nonce", Base58.encode(nonce))
            .appendQueryParameter("data", Base58.encode(data.copyOfRange(16, data.size))).build()
    }

    private fun sign(transaction: String): SolanaTransaction =
        Transaction.from(Base58.decode(transaction)).apply { partialSign(account) }

    private fun error(redirect: Uri.Builder, code: Int, message: String): Uri =
        redirect.appendQueryParameter("errorCode", code.toString()).appendQueryParameter("errorMessage", message).build()
}

private fun random(size: Int) = ByteArray(size).also { SecureRandom().nextBytes(it) }
