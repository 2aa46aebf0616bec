// Stand-in for the Base64 helper of the org.p2p.solanaj library (not served): java.util.Base64, UTF-8 for the
// string forms (encodeFromString wraps a text, decodeToString gives it back).
package org.p2p.solanaj.utils.crypto

import java.util.Base64

object Base64Utils {
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    fun decode(data: String): ByteArray = Base64.getDecoder().decode(data)

    fun encodeFromString(text: String): String = encode(text.toByteArray(Charsets.UTF_8))

    fun decodeToString(data: String): String = String(decode(data), Charsets.UTF_8)
}
