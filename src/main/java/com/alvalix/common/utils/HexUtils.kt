/*
 * Converts between bytes and hex text through Apache Commons Codec, optionally adding or stripping
 * a marker such as 0x.
 */
package com.alvalix.common.utils

import org.apache.commons.codec.binary.Hex

object HexUtils {

    fun decode(data: String): ByteArray {
        // Odd-length or non-hex input throws DecoderException, so a 0x marker must be stripped
        // first.
        return Hex.decodeHex(data)
    }

    fun encode(bytes: ByteArray, prefix: String = ""): String {
        return prefix + String(Hex.encodeHex(bytes))
    }

    fun encodeWithPrefix(bytes: ByteArray): String {
        return encode(bytes, "0x")
    }

    fun removePrefix(input: String, prefix: String = "0x"): String {
        // replace drops every occurrence of prefix, not only the leading one
        return if (input.startsWith(prefix)) {
            input.replace(prefix, "")
        } else {
            input
        }
    }
}
