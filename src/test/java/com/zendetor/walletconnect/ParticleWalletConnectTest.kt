/*
 * Tests ParticleWalletConnect as the wallet side and ConnectLogic as the dApp side, both inside
 * one Robolectric JVM. @Before initialises ParticleConnect on Ethereum and DEV, then installs a
 * wallet delegate that only queues session proposals. A collector on
 * ParticleSignDappDelegate.wcEventModels queues the dApp-side results, such as approvals and
 * rejections. A typical test calls propose() to get a pairing uri, hands it to connect, takes the
 * proposal with next() and answers it. The blocking queues and the 5-second timeout of next() turn
 * the asynchronous callbacks into sequential assertions.
 */
package com.zendetor.walletconnect

import android.os.Looper
import com.alvalix.common.ConnectManager
import com.wallet.connect.WalletConnectAdapterManager
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignInterface
import com.walletconnect.sign.standin.StandInWallet
import com.zendetor.base.Env
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.DAppMetadata
import com.zendetor.base.model.Eth
import com.zendetor.connect.ParticleConnect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network.particle.chains.ChainInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.teldevo.ConnectLogic
import org.teldevo.dapp.domain.ParticleSignDappDelegate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ParticleWalletConnectTest {
    /**
     * Filled from WalletConnect callbacks, possibly on other threads, so blocking queues are used.
     */
    private val proposals = LinkedBlockingQueue<Sign.Model.SessionProposal>()
    private val events = LinkedBlockingQueue<Sign.Model>()
    /**
     * Starts when the instance is built. The Unconfined dispatcher adds each model on the emitting
     * thread at once. Cancelled in stop() so a collector does not outlive its test.
     */
    private val collector = ParticleSignDappDelegate.wcEventModels.onEach { events.add(it) }.launchIn(CoroutineScope(Dispatchers.Unconfined))
    private val wallet = object : SignInterface.WalletDelegate {
        override fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal) { proposals.add(sessionProposal) }
        // Session requests are not exercised here and are ignored.
        override fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest) {}
    }

    @Before
    fun init() {
        ParticleConnect.init(RuntimeEnvironment.getApplication(), Env.DEV, ChainInfo.ethereum,
            DAppMetadata("project-1", "Demo dApp", "https://dapp.example/icon.png", "https://dapp.example", "A dApp")) { emptyList() }
        // Set after init, so proposals reach this delegate rather than a default one.
        ParticleWalletConnect.setWalletDelegate(wallet)
    }

    @After
    fun stop() = collector.cancel()

    /** Proposes a session as the dApp side and gives the pairing uri ConnectLogic hands on. */
    private fun propose(): String {
        var uri: String? = null
        ConnectLogic.connectToWallet({ uri = it }, { fail(it.throwable.toString()) })
        // Runs the queued main-looper work so the uri callback has fired before returning. If it
        // has not, uri!! throws.
        shadowOf(Looper.getMainLooper()).idle()
        return uri!!
    }

    /**
     * poll gives null after 5 seconds, which becomes an IllegalStateException so a missing event
     * fails the test.
     */
    private fun <T> LinkedBlockingQueue<T>.next(): T = poll(5, TimeUnit.SECONDS) ?: error("nothing arrived")

    @Test
    fun initStartsWalletConnectOnceThroughTheManager() {
        // Initialises a second time with different metadata, through ParticleConnect and through
        // the manager directly. The rest of the test checks that the delegate set in @Before still
        // receives proposals afterwards.
        val other = DAppMetadata("project-2", "Other", "https://other.example/icon.png", "https://other.example", "Other")
        ParticleConnect.init(RuntimeEnvironment.getApplication(), Env.DEV, ChainInfo.ethereum, other) { emptyList() }
        WalletConnectAdapterManager.init(RuntimeEnvironment.getApplication(), other)

        // A second start would put the default wallet delegate back in place of the app's.
        val uri = propose()
        ParticleWalletConnect.connect(uri)
        assertTrue(proposals.next().proposerPublicKey.isNotEmpty())

        // StandInWallet pairs as a separate wallet. Its approval reaches the dApp side with the
        // account in CAIP-10 form, eip155:1:<address>.
        val phone = StandInWallet()
        phone.pair(propose())
        val approved = events.next() as Sign.Model.ApprovedSession
        assertEquals("eip155:1:${phone.address}", approved.accounts.first())
    }

    @Test
    fun isWCUriAndParseWCUri() {
        val wc = "wc:7f6e504bfad60b485450578e05678ed3e8e8c4751d3c6160be17160d63ec90f9@2?relay-protocol=irn&symKey=587d5484"
        // The same wc uri, percent-encoded into the uri query parameter of an https link.
        // parseWCUri must extract it unchanged.
        val link = "https://wallet.example/wc?uri=" + android.net.Uri.encode(wc)
        assertTrue(ParticleWalletConnect.isWCUri(wc))
        assertEquals(wc, ParticleWalletConnect.parseWCUri(wc))
        assertTrue(ParticleWalletConnect.isWCUri(link))
        assertEquals(wc, ParticleWalletConnect.parseWCUri(link))
        val page = "https://wallet.example/page?x=1"
        assertFalse(ParticleWalletConnect.isWCUri(page))
        // A link without a wc uri is not a WC uri and parses to itself.
        assertEquals(page, ParticleWalletConnect.parseWCUri(page))
    }

    @Test
    fun walletSidePairsThenApprovesOrRejects() {
        ParticleWalletConnect.connect(propose())
        val proposal = proposals.next()
        // Arguments are proposer key, namespace, accounts, chains, methods and events.
        // Namespace.Session takes chains before accounts, so the two lists swap places in the
        // assertion below.
        ParticleWalletConnect.approveSession(proposal.proposerPublicKey, "eip155", listOf("eip155:1:0xabc"), listOf("eip155:1"),
            listOf("personal_sign"), listOf("accountsChanged"))
        val approved = events.next() as Sign.Model.ApprovedSession
        assertEquals(mapOf("eip155" to Sign.Model.Namespace.Session(listOf("eip155:1"), listOf("eip155:1:0xabc"),
            listOf("personal_sign"), listOf("accountsChanged"))), approved.namespaces)
        assertEquals(listOf("eip155:1:0xabc"), approved.accounts)

        ParticleWalletConnect.connect(propose())
        // The rejection reason is passed through unchanged to the dApp's RejectedSession.
        ParticleWalletConnect.rejectSession(proposals.next().proposerPublicKey, "not now")
        assertEquals("not now", (events.next() as Sign.Model.RejectedSession).reason)
    }

    @Test
    fun connectToWalletProposesTheSetChainsOrTheCurrentOne() {
        ParticleWalletConnect.connect(propose())
        // With no supported chains configured, the proposal requires only the current chain id
        // under Eth.chain, with Eth's default methods and events.
        assertEquals(mapOf(Eth.chain to Sign.Model.Namespace.Proposal(listOf("eip155:${ParticleNetwork.getChainId()}"),
            Eth.defaultMethods, Eth.defaultEvents)), proposals.next().requiredNamespaces)

        // Once chains are configured, the proposal lists each one in the given order, e.g.
        // Ethereum and Polygon give eip155:1 then eip155:137.
        ConnectManager.setWalletConnectV2SupportChainInfos(listOf(ChainInfo.ethereum, ChainInfo.polygon))
        val uri = propose()
        assertTrue(ParticleWalletConnect.isWCUri(uri))
        ParticleWalletConnect.connect(uri)
        assertEquals(listOf("eip155:1", "eip155:137"), proposals.next().requiredNamespaces.getValue(Eth.chain).chains)
    }
}
