// Stand-in for the TweetNaclFast signature part of the org.p2p.solanaj library (not served): detached Ed25519
// signatures through BouncyCastle. The secret key is Solana's 64 bytes (seed then public key) or the seed alone.
package org.p2p.solanaj.utils

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer

object TweetNaclFast {

    class Signature(private val publicKey: ByteArray, private val secretKey: ByteArray) {

        fun detached(message: ByteArray): ByteArray {
            val signer = Ed25519Signer()
            signer.init(true, Ed25519PrivateKeyParameters(secretKey, 0))
            signer.update(message, 0, message.size)
            return signer.generateSignature()
        }

        fun detached_verify(message: ByteArray, signature: ByteArray): Boolean {
            val verifier = Ed25519Signer()
            verifier.init(false, Ed25519PublicKeyParameters(publicKey, 0))
            verifier.update(message, 0, message.size)
            return verifier.verifySignature(signature)
        }
    }
}
