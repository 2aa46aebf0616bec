package com.zendetor.base.utils

import org.bitcoinj.core.Base58

object Base58Utils {
    /**
     * Uses the Bitcoin Base58 alphabet from bitcoinj; leading zero bytes become leading '1'
     * characters.
     */
    fun encode(bytes: ByteArray): String = Base58.encode(bytes)

    /**
     * Throws on a character outside the Base58 alphabet.
     */
    fun decode(data: String): ByteArray = Base58.decode(data)
}
