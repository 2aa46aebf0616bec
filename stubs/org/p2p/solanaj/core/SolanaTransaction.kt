// Stand-in for the transaction of the org.p2p.solanaj library (not served), over Solana's wire format: a
// compact-u16 count of 64-byte signatures, then the message. The signers are the first N account keys of the
// message, N being the first byte of its header (after the version byte of a versioned message).
package org.p2p.solanaj.core

import org.bitcoinj.core.Base58
import org.p2p.solanaj.utils.TweetNaclFast

open class SolanaTransaction(val message: ByteArray, signatures: List<ByteArray>? = null) : ITransactionData {

    val signers: List<ByteArray>

    val signatures: MutableList<ByteArray>

    init {
        var at = if (message[0].toInt() and 0x80 != 0) 1 else 0
        val required = message[at].toInt() and 0xff
        val (keys, size) = readCompactU16(message, at + 3)
        at += 3 + size
        require(required > 0 && keys >= required && message.size >= at + 32 * keys) { "bad message" }
        signers = (0 until required).map { message.copyOfRange(at + 32 * it, at + 32 * it + 32) }
        require(signatures == null || signatures.size == required) { "${signatures?.size} signatures for $required signers" }
        this.signatures = signatures?.toMutableList() ?: MutableList(required) { ByteArray(64) }
    }

    /** Clears the signatures, then signs as signer. */
    fun sign(signer: Account) {
        signatures.replaceAll { ByteArray(64) }
        partialSign(signer)
    }

    /** Puts signer's signature in its place, keeping the others. */
    fun partialSign(signer: Account) {
        val index = signers.indexOfFirst { it.contentEquals(signer.publicKey.bytes) }
        require(index >= 0) { "${signer.publicKey.toBase58()} is not a signer of this transaction" }
        signatures[index] = TweetNaclFast.Signature(signer.publicKey.bytes, signer.secretKey).detached(message)
    }

    fun serialize(): ByteArray = compactU16(signatures.size) + signatures.fold(ByteArray(0)) { a, b -> a + b } + message

    /** The serialized transaction in Base58. */
    override fun encode(): String = Base58.encode(serialize())
}

object Transaction {
    fun from(bytes: ByteArray): SolanaTransaction {
        val (count, size) = readCompactU16(bytes, 0)
        require(bytes.size > size + 64 * count) { "transaction too short" }
        val signatures = (0 until count).map { bytes.copyOfRange(size + 64 * it, size + 64 * it + 64) }
        return SolanaTransaction(bytes.copyOfRange(size + 64 * count, bytes.size), signatures)
    }
}

/** Solana's compact-u16: 7 bits a byte, low first, the high bit set while more follow. Gives (value, length). */
internal fun readCompactU16(bytes: ByteArray, at: Int): Pair<Int, Int> {
    var value = 0
    var n = 0
    // No alias or overflow check, where Solana's short_vec decoding rejects non-minimal encodings
    // and values above 65535.
    while (true) {
        val b = bytes[at + n].toInt() and 0xff
        value = value or ((b and 0x7f) shl (7 * n))
        n++
        if (b and 0x80 == 0 || n == 3) return value to n
    }
}

internal fun compactU16(value: Int): ByteArray {
    val out = mutableListOf<Byte>()
    var rest = value
    do {
        val b = rest and 0x7f
        rest = rest ushr 7
        out.add((if (rest != 0) b or 0x80 else b).toByte())
    } while (rest != 0)
    return out.toByteArray()
}
