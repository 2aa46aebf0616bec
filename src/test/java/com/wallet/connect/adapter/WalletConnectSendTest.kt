/*
 * Checks both send paths of MetaMaskConnectAdapter. Without a fee mode, the result is the Keccak
 * hash of the single raw transaction the wallet sent, and the app opens exactly once. With a
 * TestAAService registered, selected and in AA mode, a FeeModeNative send passes the hex user
 * operation to the service unchanged and returns the owner's signature.
 */
package com.wallet.connect.adapter

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.TestAAService
import com.zendetor.base.iaa.FeeModeNative
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

class WalletConnectSendTest : WalletAppHostTest() {
    @Test
    fun sendGivesTheWalletsHashAndWithAFeeModeGoesThroughTheAAServiceAsOwner() {
        val metaMask = connected()
        val opened = intents.size
        val hash = ask { metaMask.signAndSendTransaction(wallet.address, transaction, it) }
        assertEquals(Hash.sha3(wallet.sentTransactions.single()), hash)
        // Moves every activity still queued into intents, so the count includes any started after
        // the outcome arrived.
        while (shadowOf(app).nextStartedActivity?.let { intents.add(it) } != null) continue
        assertEquals("the wallet app opens once", opened + 1, intents.size)

        val service = TestAAService(listOf(ChainInfo.ethereum.id))
        ParticleNetwork.registerAAServices { listOf(service) }
        ParticleNetwork.setAAService(service)
        service.enableAAMode()
        val userOp = "0x" + "ab".repeat(8)
        val sent = ask { metaMask.signAndSendTransaction(wallet.address, userOp, FeeModeNative(), it) }
        assertEquals(listOf(userOp), service.sent)
        // TestAAService has the owner sign this digest of what it sends and answers with the signature.
        val owner = Sign.signPrefixedMessage(Numeric.hexStringToByteArray("0x" + userOp.hashCode().toUInt().toString(16)), wallet.credentials.ecKeyPair)
        assertEquals(Numeric.toHexString(owner.r + owner.s + owner.v), sent)
    }
}
