// Stand-in for the account (key pair) of the org.p2p.solanaj library (not served). An Ed25519 key pair from a
// secret key, or from BIP39 words by SLIP-0010 derivation along m/44'/501'/index'/0' (HMAC-SHA512 from
// BouncyCastle, the BIP39 seed from bitcoinj). secretKey is 64 bytes, seed then public key, as Solana keeps it.
package org.p2p.solanaj.core

import org.bitcoinj.crypto.MnemonicCode
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.KeyParameter

class Account(secretKey: ByteArray) {

    init {
        require(secretKey.size == 64 || secretKey.size == 32) { "bad secret key size ${secretKey.size}" }
    }

    private val seed = secretKey.copyOf(32)

    /**
     * Recomputed from the seed; solanaj's Account instead reads it from a 64-byte key's second
     * half.
     */
    val publicKey = PublicKey(Ed25519PrivateKeyParameters(seed, 0).generatePublicKey().encoded)

    val secretKey: ByteArray = seed + publicKey.bytes

    companion object {
        fun fromBip44Mnemonic(words: List<String>, index: Int): Account {
            var i = hmac("ed25519 seed".toByteArray(), MnemonicCode.toSeed(words, ""))
            for (n in intArrayOf(44, 501, index, 0)) {
                val h = n or Int.MIN_VALUE
                val data = byteArrayOf(0) + i.copyOf(32) +
                    byteArrayOf((h ushr 24).toByte(), (h ushr 16).toByte(), (h ushr 8).toByte(), h.toByte())
                i = hmac(i.copyOfRange(32, 64), data)
            }
            return Account(i.copyOf(32))
        }

        private fun hmac(key: ByteArray, data: ByteArray): ByteArray {
            val mac = HMac(SHA512Digest())
            mac.init(KeyParameter(key))
            mac.update(data, 0, data.size)
            return ByteArray(64).also { mac.doFinal(it, 0) }
        }
    }
}
