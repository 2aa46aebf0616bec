/*
 * Converts bytes to lowercase hex via Apache Commons Codec and back, optionally adding or
 * stripping a prefix.
 */
package network.particle.unity.utils

import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex

object HexUtils {

    fun encodeWithPrefix(bytes: ByteArray): String {
        return encode(bytes, "0x")
    }

    fun encode(bytes: ByteArray, prefix: String = ""): String {
        return prefix + String(Hex.encodeHex(bytes))
    }

    @Throws(DecoderException::class)
    fun decode(data: String): ByteArray {
        return Hex.decodeHex(data)
    }

    /**
     * Strips one leading prefix; other input is returned unchanged.
     */
    fun removePrefix(input: String, prefix: String = "0x"): String {
        if (!input.startsWith(prefix)) {
            return input
        } else {
            return input.substring(prefix.length)
        }
    }

}
