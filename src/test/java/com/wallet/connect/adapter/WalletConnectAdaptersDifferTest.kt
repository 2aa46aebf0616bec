/*
 * Installs each deep-link adapter's package in turn, connects through it and checks that the last
 * intent targets that package. `intents` accumulates over the loop, so the final check expects one
 * URI scheme per adapter, in order. OKXConnectAdapter opens "wc" rather than a scheme named after
 * itself.
 */
package com.wallet.connect.adapter

import com.alvalix.common.model.Account
import org.junit.Assert.assertEquals
import org.junit.Test

class WalletConnectAdaptersDifferTest : WalletAppHostTest() {
    @Test
    fun eachAdapterOpensItsOwnAppWithItsScheme() {
        val adapters = listOf(adapter<MetaMaskConnectAdapter>(), adapter<RainbowConnectAdapter>(), adapter<OKXConnectAdapter>(),
            adapter<BitKeepConnectAdapter>(), adapter<ImTokenConnectAdapter>(), adapter<ParticleWalletConnectAdapter>())
        assertEquals(listOf("MetaMask", "Rainbow", "OKX", "BitKeep", "ImToken", "ParticleWalletConnect"), adapters.map { it.name })
        for (adapter in adapters) {
            install(adapter.mobileWallet.packageName)
            assertEquals(Account(wallet.address), connect(adapter))
            assertEquals(adapter.mobileWallet.packageName, intents.last().`package`)
        }
        assertEquals(listOf("metamask", "rainbow", "wc", "bitkeep", "imtokenv2", "particlewallet"), intents.map { it.data!!.scheme })
    }
}
