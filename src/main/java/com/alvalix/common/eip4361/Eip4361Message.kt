/*
 * Holds the fields of an EIP-4361 sign-in message. Eip4361MessageSerializer builds its text form,
 * and Eip4361MessageParser rebuilds an instance from text.
 */
package com.alvalix.common.eip4361

import com.alvalix.common.ConnectManager
import com.zendetor.base.utils.Base58Utils
import com.zendetor.base.utils.HexUtils
import java.util.UUID

/**
 * Defaults are evaluated per construction: each instance gets a new random UUID nonce, and the
 * chainId is read from ConnectManager at that moment.
 */
data class Eip4361Message(
    val host: String,
    val address: String,
    val description: String = "",
    val uri: String,
    val nonce: String = UUID.randomUUID().toString(),
    val version: Int = 1,
    val chainId: Long = ConnectManager.chainId,
    val issuedAt: String? = null,
    val expirationTime: String? = null,
    val notBefore: String? = null,
    val requestId: String? = null,
    val resources: List<String>? = null
) {

    /**
     * Both encodings work on the UTF-8 bytes of the serialized text, not on the raw fields.
     */
    fun toBase58(): String {
        return Base58Utils.encode(toString().toByteArray())
    }

    fun toHex(): String {
        return HexUtils.encodeWithPrefix(toString().toByteArray())
    }

    override fun toString(): String {
        return Eip4361MessageSerializer.toString(this)
    }

    companion object {

        fun fromString(message: String): Eip4361Message {
            return Eip4361MessageParser.fromString(message)
        }

        /**
         * Only host, uri and address are set, so every other field takes its default, including a
         * fresh nonce.
         */
        fun createWithRequiredParameter(
            host: String,
            uri: String,
            address: String
        ): Eip4361Message {
            return Eip4361Message(host = host, address = address, uri = uri)
        }
    }
}
