package network.particle.auth_flutter.bridge.utils

import com.walletconnect.cs0
import com.walletconnect.q92

object HexUtils {

    fun encodeWithPrefix(bytes: ByteArray): String {
        return encode(bytes, "0x")
    }

    fun encode(bytes: ByteArray, prefix: String = ""): String {
        return prefix + String(q92.e(bytes))
    }

    @Throws(cs0::class)
    fun decode(data: String): ByteArray {
        return q92.b(data)
    }

    fun removePrefix(input: String, prefix: String = "0x"): String {
        // Applies only when input starts with prefix, and then removes every occurrence, so
        // "0xab0x" becomes "ab".
        return if (input.startsWith(prefix)) {
            input.replace(prefix, "")
        } else {
            input
        }
    }
}
