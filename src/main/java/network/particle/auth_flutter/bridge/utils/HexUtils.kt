/*
 * Converts byte arrays to and from hexadecimal text through Apache Commons Codec; decoding expects
 * bare digits, so strip any prefix with removePrefix first.
 */
package network.particle.auth_flutter.bridge.utils

import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex

object HexUtils {

    fun encodeWithPrefix(bytes: ByteArray): String {
        return encode(bytes, "0x")
    }

    /**
     * Emits two lowercase hex digits per byte, so byteArrayOf(10, -1) becomes "0aff".
     */
    fun encode(bytes: ByteArray, prefix: String = ""): String {
        return prefix + String(Hex.encodeHex(bytes))
    }

    /**
     * Throws DecoderException on an odd length or any non-hex character.
     */
    @Throws(DecoderException::class)
    fun decode(data: String): ByteArray {
        return Hex.decodeHex(data)
    }

    fun removePrefix(input: String, prefix: String = "0x"): String {
        return if (input.startsWith(prefix)) {
            input.replace(prefix, "")
        } else {
            input
        }
    }
}
