// Stand-in for the Base58 helper of the org.p2p.solanaj library (not served): bitcoinj's Base58 does the work.
package org.p2p.solanaj.utils.crypto

import org.bitcoinj.core.Base58

object Base58Utils {
    fun encode(bytes: ByteArray): String = Base58.encode(bytes)

    fun decode(data: String): ByteArray = Base58.decode(data)
}
