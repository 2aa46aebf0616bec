package com.vellenor.adapter.tools

import com.zendetor.base.utils.Base58Utils
import com.walletconnect.iy5

object TweetNacl {
    /**
     * Creates a fresh key pair and Base58-encodes each half for storage or transfer.
     */
    fun generateKeyPair(): PhantomKeyPair {
        val keyPair = iy5.a.b()
        val publicKeyArray = Base58Utils.encode(keyPair.a())
        val secretKeArray = Base58Utils.encode(keyPair.b())
        return PhantomKeyPair(
            publicKeyArray,
            secretKeArray
        )
    }

    /**
     * Both keys arrive as Base58 and are decoded before use; a malformed string fails at decode.
     */
    fun getSharedBox(otherPublicKey: String, secretKey: String): iy5.b {
        val box = iy5.a(Base58Utils.decode(otherPublicKey), Base58Utils.decode(secretKey))
        return iy5.b(box.a())
    }

    fun getBox(
        otherPublicKey: String, secretKey: String
    ): iy5.a {
        return iy5.a(Base58Utils.decode(otherPublicKey), Base58Utils.decode(secretKey))
    }

    /**
     * Fills a 24-byte array and returns it Base58-encoded, so callers pass the nonce as text.
     */
    fun getNonce(): String {
        val keyPair = iy5.F(ByteArray(24), 24)
        return Base58Utils.encode(keyPair)
    }

}
