/*
 * Converts bytes to lowercase hex, with an optional prefix such as "0x", and back, using Apache
 * Commons Codec.
 */
package com.zendetor.network.utils

import org.apache.commons.codec.binary.Hex

object HexUtils {

    fun encode(bytes: ByteArray, prefix: String = ""): String {
        return prefix + String(Hex.encodeHex(bytes))
    }

    fun encodeWithPrefix(bytes: ByteArray): String {
        return encode(bytes, "0x")
    }

    /**
     * `decodeHex` throws on odd length or non-hex characters, so any "0x" must be stripped first.
     */
    fun decode(data: String): ByteArray {
        return Hex.decodeHex(data)
    }

    fun removePrefix(input: String, prefix: String = "0x"): String {
        return if (input.startsWith(prefix)) {
            // `replace` removes every occurrence, so "0xab0x" becomes "ab".
            input.replace(prefix, "")
        } else input
    }
}
