// Stand-in for the public key of the org.p2p.solanaj library (not served): 32 bytes shown in Base58.
package org.p2p.solanaj.core

import org.bitcoinj.core.Base58

class PublicKey(val bytes: ByteArray) {
    fun toBase58(): String = Base58.encode(bytes)
}
