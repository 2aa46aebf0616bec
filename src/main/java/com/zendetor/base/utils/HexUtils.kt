/*
 * Converts between bytes and lowercase hex text, with an optional "0x" prefix; for example, bytes
 * 0x01 and 0xAB encode to "0x01ab" through encodeWithPrefix.
 */
package com.zendetor.base.utils

import org.apache.commons.codec.binary.Hex

object HexUtils {

    fun encode(bytes: ByteArray, prefix: String = ""): String {
        return prefix + String(Hex.encodeHex(bytes))
    }

    fun decode(data: String): ByteArray {
        return Hex.decodeHex(data)
    }

    fun encodeWithPrefix(bytes: ByteArray): String {
        return encode(bytes, "0x")
    }

    fun encodeWithPrefixIfNeed(str: String): String {
        return if (str.isHexStr()) {
            str
        } else {
            encode(str.toByteArray(), "0x")
        }
    }

    fun removePrefix(input: String, prefix: String = "0x"): String {
        return if (input.startsWith(prefix)) {
            input.replace(prefix, "")
        } else {
            input
        }
    }

    /**
     * Strips a leading "0x", hex-decodes the rest and reads the bytes as a default-charset string;
     * odd-length or non-hex input makes Hex.decodeHex throw.
     */
    fun decodeWithPrefix(prefixTransaction: String): String {
        return String(decode(removePrefix(prefixTransaction)))
    }

}
