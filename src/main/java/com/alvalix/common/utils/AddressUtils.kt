/*
 * Checks address strings: EVM addresses by prefix, length and hex parse, and Solana addresses
 * through PublicKeyValidator.
 */
package com.alvalix.common.utils

import org.p2p.solanaj.utils.PublicKeyValidator
import java.math.BigInteger

object AddressUtils {

    fun isEVMAddress(address: String): Boolean {
        if (address.isNotEmpty() && address.startsWith("0x")) {

            val uAddress = address.uppercase()

            // Uppercasing first turns the required "0x" prefix into "0X", so the 40 characters
            // left are checked in any letter case.
            val stripped = uAddress.removePrefix("0X")
            if (stripped.length != 40) return false

            // valid only if the 40 characters parse as hexadecimal
            return try {
                BigInteger(stripped, 16)
                true
            } catch (e: Exception) {
                false
            }
        }

        return false
    }

    fun isSolanaAddress(address: String): Boolean {
        return PublicKeyValidator.isValid(address)
    }

}
