package com.wallet.connect.adapter

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.TestAAService
import com.zendetor.base.iaa.FeeModeNative
import com.zendetor.base.utils.HexUtils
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
        val tx = """{"chainId":"0x1","from":"${wallet.address}","to":"0x000000000000000000000000000000000000dEaD",""" +
            """"value":"0x10","data":"0x","nonce":"0x0","gasLimit":"0x5208","type":"0x2","maxPriorityFeePerGas":"0x1","maxFeePerGas":"0x64"}"""
        val opened = intents.size
        val hash = ask { metaMask.signAndSendTransaction(wallet.address, HexUtils.encodeWithPrefix(tx.toByteArray()), it) }
        assertEquals(Hash.sha3(wallet.sentTransactions.single()), hash)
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
