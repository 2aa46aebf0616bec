/*
 * Normalises a message to the form the current chain expects, 0x-prefixed hex on an EVM chain and
 * Base58 otherwise. Input already in that form passes through unchanged, and anything else is
 * encoded from its bytes.
 */
package com.zendetor.base.utils

import androidx.annotation.Keep
import com.zendetor.base.ParticleNetwork

@Keep
object MessageProcess {
    fun start(message: String): String {
        var dealMessage = message
        if (ParticleNetwork.isEvmChain) {
            // For example, "hi" is not 0x-hex, so it becomes "0x6869"; "0x" on its own also fails
            // the check, because the pattern needs at least one digit.
            if (!isHexadecimal(message)) {
                dealMessage = encode(message)
            }
        } else {
            if (!isBase58(message)) {
                // This repeats encode(), but uses the default charset instead of Charsets.UTF_8.
                dealMessage = Base58Utils.encode(message.toByteArray())
            }
        }
        return dealMessage
    }

    private fun encode(message: String): String {
        return if (ParticleNetwork.isEvmChain) {
            HexUtils.encodeWithPrefix(message.toByteArray(Charsets.UTF_8))
        } else {
            Base58Utils.encode(message.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * Any input that Base58Utils.decode accepts without throwing counts as Base58.
     */
    private fun isBase58(input: String): Boolean {
        return try {
            Base58Utils.decode(input)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun isHexadecimal(input: String): Boolean {
        val hexPattern = Regex("[0-9A-Fa-f]+")
        return if (input.isNotEmpty() && input.startsWith("0x")) {
            hexPattern.matches(input.substring(2))
        } else {
            false
        }
    }
}
