// Stand-in for the public key check of the org.p2p.solanaj library (not served): a Solana address is the
// Base58 form of 32 bytes.
package org.p2p.solanaj.utils

import org.bitcoinj.core.AddressFormatException
import org.bitcoinj.core.Base58

object PublicKeyValidator {
    fun isValid(address: String): Boolean = try {
        Base58.decode(address).size == 32
    } catch (e: AddressFormatException) {
        false
    }
}
