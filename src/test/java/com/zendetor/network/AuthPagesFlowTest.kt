/*
 * Follows two flows that pass through the auth pages after login. The first switches to Solana,
 * where the wallet list grows from one entry to two. The second opens account security. Each
 * starts a call, lets the pages answer through AuthHost, and then checks the SDK state that answer
 * left behind.
 */
package com.zendetor.network

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.WebOutput
import com.zendetor.base.model.ResultCallback
import com.zendetor.network.AuthHost.Result
import com.zendetor.network.pages.AuthPages
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthPagesFlowTest {

    @Test
    fun switchingToAChainWithoutAWalletCreatesOneOnTheWalletPage() {
        AuthHost.init()
        val pages = AuthPages()
        AuthHost.login(pages)
        var switched = false
        ParticleNetworkAuth.switchChain(ParticleNetwork, ChainInfo.solana, object : ResultCallback {
            override fun success() {
                switched = true
            }

            override fun failure() = Unit
        })
        // A single visit both answers the switch and adds the Solana wallet.
        AuthHost.visit(pages)
        assertTrue(switched)
        // After the answer, the chain is Solana, the address is the pages' Solana address, and the
        // user holds two wallets.
        assertEquals(ChainInfo.solana, ParticleNetwork.getChainInfo())
        assertEquals(pages.solanaAddress, ParticleNetworkAuth.getAddress(ParticleNetwork))
        assertEquals(2, ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!.wallets.size)
    }

    @Test
    fun accountSecurityOpensWithTheUsersToken() {
        AuthHost.init()
        val pages = AuthPages()
        AuthHost.login(pages)
        val result = Result<WebOutput>()
        ParticleNetworkAuth.openAccountAndSecurity(ParticleNetwork, result)
        val (web, page) = AuthHost.openWeb()
        // The page URI's fragment names the route being opened.
        assertEquals("/account/security", page.data!!.fragment)
        AuthHost.back(web, pages.answer(page))
        assertNotNull(result.output)
    }
}
