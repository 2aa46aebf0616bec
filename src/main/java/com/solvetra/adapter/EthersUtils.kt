/*
 * Formats a web3j signature as one hex string and hashes hex messages the personal_sign way.
 */
package com.solvetra.adapter

import org.web3j.crypto.Hash
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

internal object EthersUtils {

    /**
     * 0x + r + s + v
     */
    @JvmStatic
    fun concatSig(data: Sign.SignatureData): String {
        val v = Numeric.toBigInt(data.v).toInt()
        val r: ByteArray = data.r
        val s: ByteArray = data.s
        // r and s are each left-padded to 64 hex digits, then v is appended unpadded; v = 27 adds
        // "1b", giving 130 digits before the prefix.
        val sig = "${Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(r), 64)}${
            Numeric.toHexStringNoPrefixZeroPadded(
                Numeric.toBigInt(s),
                64
            )
        }${
            Integer.toHexString(v)
        }"
        return Numeric.prependHexPrefix(sig)
    }

    /**
     * personal_sign hash
     */
    @JvmStatic
    fun hashPersonalMessage(data: String): ByteArray {
        val original = Numeric.hexStringToByteArray(data)
        // The length counts decoded bytes, not hex characters: a 4-byte input appends "4".
        val prefix = "\u0019Ethereum Signed Message:\n" + original.size
        val prefixbytes = prefix.toByteArray()
        return Hash.sha3(prefixbytes + original)
    }

}
