// Stand-in for the mnemonic helper of the org.p2p.solanaj library (not served): 12 BIP39 English words from
// 128 random bits, through bitcoinj's MnemonicCode.
package org.p2p.solanaj.core

import org.bitcoinj.crypto.MnemonicCode
import java.security.SecureRandom

object MnemonicUtils {
    fun generateMnemonic(): List<String> =
        MnemonicCode.INSTANCE.toMnemonic(ByteArray(16).also { SecureRandom().nextBytes(it) })
}
