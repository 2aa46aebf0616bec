/*
 * Checks ParticleConnect.init in a process where nothing has been initialised yet. The first call
 * sets the SDK state, chain and debug flag. A second call with other arguments changes nothing and
 * never runs its adapter lambda. An adapter list that is empty makes getAdapters throw.
 */
package com.zendetor.connect

import com.alvalix.common.ConnectManager
import com.alvalix.common.IConnectAdapter
import com.zendetor.base.Env
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.ChainType
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each test class runs in its own JVM (surefire reuseForks=false), so this init is the first. */
@RunWith(RobolectricTestRunner::class)
class ParticleConnectInitTest {
    @Test
    fun initWithContextSetsUpOnceAndAnEmptyListFails() {
        var asked = 0
        // Uses the Context overload without the fourth argument.
        ParticleConnect.init(RuntimeEnvironment.getApplication() as android.content.Context, Env.DEV, ChainInfo.solanaDevnet) {
            asked++
            emptyList<IConnectAdapter>()
        }
        assertTrue(ParticleNetwork.isSdkInitialized)
        assertEquals(ChainInfo.solanaDevnet, ConnectManager.chainInfo)
        assertEquals(ChainType.Solana, ParticleConnect.getChainType())
        // Env.DEV turns on ConnectManager's debug flag.
        assertTrue(ConnectManager.isDebug)

        // This second init is ignored: the chain stays on solanaDevnet (id 103), and the lambda is
        // never run, since running it would throw.
        ParticleConnect.init(RuntimeEnvironment.getApplication(), Env.PRODUCTION, ChainInfo.ethereum, null) { error("not asked") }
        assertEquals(103L, ParticleConnect.getChainId())

        val failure = assertThrows(RuntimeException::class.java) { ParticleConnect.getAdapters() }
        assertEquals("adapters can not be empty", failure.message)
        // The test only requires that the lambda ran at least once, not an exact number of times.
        assertTrue(asked >= 1)
    }
}
