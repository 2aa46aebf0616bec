package com.vellenor.adapter.tools

import com.zendetor.base.utils.Base58Utils
import com.neilalexander.jnacl.NaCl
import com.neilalexander.jnacl.crypto.curve25519xsalsa20poly1305
import java.security.SecureRandom

object TweetNacl {
    /**
     * Creates a fresh key pair and Base58-encodes each half for storage or transfer.
     */
    fun generateKeyPair(): PhantomKeyPair {
        val keyPair = arrayOf(ByteArray(32), ByteArray(32))
        curve25519xsalsa20poly1305.crypto_box_keypair(keyPair[0], keyPair[1])
        val publicKey = Base58Utils.encode(keyPair[0])
        val secretKey = Base58Utils.encode(keyPair[1])
        return PhantomKeyPair(
            publicKey,
            secretKey
        )
    }

    /**
     * Both keys arrive as Base58 and are decoded before use; a malformed string fails at decode.
     * NaCl precomputes the shared key; its encrypt and decrypt keep the C API's 16 zero bytes in front of
     * the box, which the wire leaves out.
     */
    fun getSharedBox(otherPublicKey: String, secretKey: String): NaCl {
        return NaCl(Base58Utils.decode(secretKey), Base58Utils.decode(otherPublicKey))
    }

    fun getBox(
        otherPublicKey: String, secretKey: String
    ): NaCl {
        return NaCl(Base58Utils.decode(secretKey), Base58Utils.decode(otherPublicKey))
    }

    /**
     * Fills a 24-byte array and returns it Base58-encoded, so callers pass the nonce as text.
     */
    fun getNonce(): String {
        val nonce = ByteArray(24).also { SecureRandom().nextBytes(it) }
        return Base58Utils.encode(nonce)
    }

}
