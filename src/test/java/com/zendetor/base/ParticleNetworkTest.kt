/*
 * Exercises the ParticleNetwork facade under Robolectric: one-time init, stored settings, chain
 * lookups, account-abstraction state and the buy URL. Each test begins with initOnce, which
 * returns early once the SDK reports itself initialized, so all tests share one init in any order.
 * Tests that change appearance, fiat coin, browser height or chain set them back, so later tests
 * see the values they expect.
 */
package com.zendetor.base

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import com.zendetor.base.browser.ParticleNetworkBrowser
import com.zendetor.base.model.SecurityAccountConfig
import com.zendetor.base.utils.ChainUtils
import com.zendetor.base.utils.PrefUtils
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParticleNetworkTest {

    companion object {
        /** Inits as a host app does; a stored user makes init send its open event to a server that can't be reached. */
        fun initOnce() {
            // Makes the helper idempotent; a real second init is tested on its own below.
            if (ParticleNetwork.isSdkInitialized) return
            val app = RuntimeEnvironment.getApplication()
            // PrefUtils must be initialized before setSettingString, and the user is stored before
            // init so that init finds it.
            PrefUtils.init(app, "particle")
            PrefUtils.setSettingString("user_info", """{"uuid":"u1","wallets":[{"chain_name":"evm_chain","public_address":"0xabc","uuid":"w1"}]}""")
            ParticleNetwork.init(app, Env.DEV, ChainInfo.ethereum)
        }
    }

    @Test
    fun initSetsUpOnceAndSurvivesUnreachableAnalytics() {
        initOnce()
        assertTrue(ParticleNetwork.isSdkInitialized)
        val chain = ParticleNetwork.getChainInfo()
        val env = ParticleNetwork.getEnv()
        // A second init with another env and chain is ignored; both keep their first values.
        ParticleNetwork.init(RuntimeEnvironment.getApplication(), Env.PRODUCTION, ChainInfo.BNBChainTestnet)
        assertEquals(chain, ParticleNetwork.getChainInfo())
        assertEquals(env, ParticleNetwork.getEnv())
        // Sleeps so the background failure happens inside this test; assertSdkInitialize then
        // passing shows the failure left the SDK initialized.
        Thread.sleep(300) // the open event fails in the background and is swallowed
        ParticleNetwork.assertSdkInitialize()
    }

    @Test
    fun settings() {
        initOnce()
        ParticleNetwork.setAppearence(ThemeEnum.DARK)
        assertEquals(ThemeEnum.DARK, ParticleNetwork.getAppearence())
        // Setting DARK also sets the app-wide night mode to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(ParticleNetwork.isDarkMode)
        ParticleNetwork.setAppearence(ThemeEnum.LIGHT)
        assertFalse(ParticleNetwork.isDarkMode)
        // An unknown stored value makes getAppearence return SYSTEM instead of throwing.
        PrefUtils.setSettingString("pn_setting_appearence", "corrupt")
        assertEquals(ThemeEnum.SYSTEM, ParticleNetwork.getAppearence())

        ParticleNetwork.setLanguage(LanguageEnum.EN)
        assertEquals(LanguageEnum.EN, ParticleNetwork.getLanguage())

        with(ParticleNetwork) {
            assertEquals(CurrencyEnum.USD, ParticleNetwork.getFiatCoin())
            // The last entry is used so that a value other than the asserted default USD gets
            // stored; USD is restored afterwards, which openBuy's fiatCoin=usd check expects.
            ParticleNetwork.setFiatCoin(CurrencyEnum.values().last())
            assertEquals(CurrencyEnum.values().last(), ParticleNetwork.getFiatCoin())
            ParticleNetwork.setFiatCoin(CurrencyEnum.USD)
        }

        // The assertion relies on the config comparing equal by value to the one just set.
        ParticleNetwork.securityAccountConfig = SecurityAccountConfig(2, 1)
        assertEquals(SecurityAccountConfig(2, 1), ParticleNetwork.securityAccountConfig)

        ParticleNetworkBrowser.setBrowserHeightPercent(0.5f)
        assertEquals(0.5f, ParticleNetworkBrowser.percent)
        // Zero and NaN are rejected with IllegalArgumentException, while 0.5 was accepted and read
        // back from percent.
        assertThrows(IllegalArgumentException::class.java) { ParticleNetworkBrowser.setBrowserHeightPercent(0f) }
        assertThrows(IllegalArgumentException::class.java) { ParticleNetworkBrowser.setBrowserHeightPercent(Float.NaN) }
        // Set to 0.9 at the end so the shared object is not left at 0.5.
        ParticleNetworkBrowser.setBrowserHeightPercent(0.9f)
    }

    @Test
    fun chains() {
        initOnce()
        // Lookup by chain id: 137 and 103 resolve to their chains, and 424242, which the test
        // treats as an unknown id, falls back to ChainInfo.ethereum.
        assertEquals(ChainInfo.polygon, ChainUtils.getChainInfo(137))
        assertEquals(ChainInfo.solanaDevnet, ChainUtils.getChainInfo(103))
        assertEquals(ChainInfo.ethereum, ChainUtils.getChainInfo(424242))
        assertFalse(ChainInfo.solana.isEvmChain)
        // Tron counts as both EVM and Tron at once, while Solana is not EVM.
        assertTrue(ChainInfo.tron.isEvmChain && ChainInfo.tron.isTron)
        // Feature flags differ per chain: Solana supports buy and swap but not bridge.
        assertTrue(ChainInfo.solana.isSupportedBuy && ChainInfo.solana.isSupportedSwap && !ChainInfo.solana.isSupportedBridge)
        assertTrue(ChainInfo.base.isSupportedBridge && ChainInfo.tron.isSupportedDID)
        // metis has a DApp swap URL and reports isSupportedDAppSwap; ethereum returns null.
        assertEquals("https://netswap.io/#/swap", ChainInfo.metis.getDAppSwapUrl())
        assertNull(ChainInfo.ethereum.getDAppSwapUrl())
        assertTrue(ChainInfo.metis.isSupportedDAppSwap)
        val bridges = ChainInfo.getSupportedBridgeChains()
        // The bridge list must already come sorted by defaultComparator.
        assertEquals(bridges.sortedWith(ChainInfo.defaultComparator), bridges)
        // Matches the mixed-case 0xEeee… address and rejects "0x1".
        assertTrue("0xEeeeeEeeeEeEeeEeEeEeeEEEeeeeEeeeeeeeEEeE".isEvmNativeAddress() && !"0x1".isEvmNativeAddress())
    }

    @Test
    fun accountAbstraction() {
        initOnce()
        // Starts on ethereum because ERC-4337 support and assertAASend depend on the current
        // chain; the last line restores it.
        ParticleNetwork.setChainInfo(ChainInfo.ethereum)
        // With no service selected, getAAService throws NullPointerException, AA mode is off, and
        // assertAASend still passes.
        assertThrows(NullPointerException::class.java) { ParticleNetwork.getAAService() }
        assertFalse(ParticleNetwork.isAAModeEnable)
        ParticleNetwork.assertAASend()

        val service = TestAAService(listOf(ChainInfo.ethereum.id))
        ParticleNetwork.registerAAServices { listOf(service) }
        // Registering alone leaves the service disabled; setAAService enables it, and it is then
        // found both as current and in the registry.
        assertFalse(ParticleNetwork.isAAServiceEnable)
        ParticleNetwork.setAAService(service)
        assertTrue(ParticleNetwork.isAAServiceEnable)
        assertEquals(service, ParticleNetwork.getAAService())
        assertEquals(service, ParticleNetwork.getRegisterAAServices()["TEST_1.0.0"])

        // AA mode turns on through the service; ethereum is in the service's chain list, so it
        // supports ERC-4337 and sends pass.
        service.enableAAMode()
        assertTrue(ParticleNetwork.isAAModeEnable)
        assertTrue(ChainInfo.ethereum.isSupportedERC4337)
        ParticleNetwork.assertAASend()
        // polygon is not in the service's chain list, so assertAASend throws while AA mode is on
        // and passes again after disableAAMode.
        ParticleNetwork.setChainInfo(ChainInfo.polygon)
        assertThrows(RuntimeException::class.java) { ParticleNetwork.assertAASend() }
        service.disableAAMode()
        ParticleNetwork.assertAASend()
        ParticleNetwork.setChainInfo(ChainInfo.ethereum)
    }

    @Test
    fun openBuyOpensTheBuiltUrl() {
        initOnce()
        // DARK is set so the URL carries theme=dark; SYSTEM is restored at the end.
        ParticleNetwork.setAppearence(ThemeEnum.DARK)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openBuy starts an ACTION_VIEW intent that Robolectric records on the activity; its query
        // carries wallet, amount, coins, theme, language and the current chain's name.
        ParticleNetwork.openBuy(activity, walletAddress = "0xabc", amount = 10, cryptoCoin = "usdt")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val uri = intent.data!!
        assertEquals("ramp.particle.network", uri.host)
        assertEquals("0xabc", uri.getQueryParameter("walletAddress"))
        assertEquals("10", uri.getQueryParameter("amount"))
        // "usd" follows from the fiat coin being USD, both by default and after settings()
        // restores it.
        assertEquals("usd", uri.getQueryParameter("fiatCoin"))
        assertEquals("usdt", uri.getQueryParameter("cryptoCoin"))
        assertEquals("dark", uri.getQueryParameter("theme"))
        assertEquals("en-us", uri.getQueryParameter("language"))
        assertEquals(ParticleNetwork.getChainInfo().name, uri.getQueryParameter("chainName"))
        ParticleNetwork.setAppearence(ThemeEnum.SYSTEM)
    }
}
