/*
 * Tests ParticleConnectAdapter as registered through ParticleConnect.init, with AuthHost serving
 * its pages from AuthPages. start() initialises both for one chain and takes the single registered
 * adapter. page() makes a fresh Outcome, runs the call, idles AuthHost and lets the pages answer,
 * so the callback has fired when it returns. Results are checked with adapter.verify, with
 * ParticleNetworkAuthTest.signer, or with TweetNaCl Ed25519. The last test calls without visiting
 * pages and checks the refusal codes that arrive directly.
 */
package particle.auth.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.eip4361.Web3jSignatureVerifier
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.zendetor.base.Env
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.TestAAService
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.iaa.FeeModeNative
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.ResultCallback
import com.zendetor.base.model.TxData
import com.zendetor.connect.ParticleConnect
import com.zendetor.connect.ParticleConnectConfig
import com.zendetor.network.AuthHost
import com.zendetor.network.ParticleNetworkAuthTest
import com.zendetor.network.pages.AuthPages
import network.particle.chains.ChainInfo
import org.bitcoinj.core.Base58
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.web3j.crypto.Sign
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.utils.Numeric

/** The auth adapter registered with ParticleConnect.init, its pages answered by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthAdapterTest {
    /**
     * One AuthPages per test instance, so its EVM and Solana addresses stay the same across every
     * call in a test.
     */
    private val pages = AuthPages()
    private lateinit var adapter: ParticleConnectAdapter

    /**
     * Collects whichever callback fires: the last success goes in value, typed by the callback,
     * and the last error in error. The refusal test reuses one instance, so each assertion reads
     * the most recent error.
     */
    private class Outcome : ConnectCallback, SignCallback, SignAllCallback, TransactionCallback, DisconnectCallback {
        var value: Any? = null
        var error: ConnectError? = null
        override fun onConnected(account: Account) { value = account }
        override fun onSigned(signature: String) { value = signature }
        override fun onSigned(signatures: List<String>) { value = signatures }
        override fun onTransaction(transactionHash: String) { value = transactionHash }
        override fun onDisconnected() { value = "disconnected" }
        override fun onError(error: ConnectError) { this.error = error }
    }

    private fun start(chain: ChainInfo) {
        AuthHost.init(chain)
        ParticleConnect.init(RuntimeEnvironment.getApplication(), Env.DEV, chain, null) { listOf(ParticleConnectAdapter()) }
        ParticleConnect.setChain(chain)
        // Fails unless exactly one adapter serves EVM or Solana.
        adapter = ParticleConnect.getAdapters(ChainType.EVM, ChainType.Solana).single() as ParticleConnectAdapter
    }

    /** Runs a call whose page the user passes through, and gives what reached the callback. */
    private fun page(call: (Outcome) -> Unit): Outcome = Outcome().also { call(it); AuthHost.idle(); AuthHost.visit(pages) }

    /**
     * Throws ClassCastException if the connect ended in an error and value stayed null.
     */
    private fun connect(): String = (page { adapter.connect(ParticleConnectConfig(), it) }.value as Account).publicAddress

    @Test
    fun connectCreatesWalletsPerChainAndDisconnectLogsOut() {
        start(ChainInfo.ethereum)
        assertEquals(pages.evmAddress, connect())
        assertEquals(pages.evmAddress, adapter.userInfo!!.wallets.single().publicAddress)
        assertTrue(adapter.connected(pages.evmAddress))
        assertFalse(adapter.connected("0x00000000000000000000000000000000000000aa"))

        // Switching to Solana and connecting again yields the Solana address from the same pages.
        ParticleConnect.setChain(ChainInfo.solana)
        assertEquals(pages.solanaAddress, connect())
        assertEquals(listOf(pages.solanaAddress), ParticleConnect.getAccounts(ChainType.Solana).single().accounts.map { it.publicAddress })
        assertEquals(listOf(adapter), ParticleConnect.getAdapterByAddress(pages.solanaAddress))

        // Disconnecting logs the user out, so userInfo becomes null and the address no longer
        // counts as connected.
        assertEquals("disconnected", page { adapter.disconnect(pages.solanaAddress, it) }.value)
        assertFalse(adapter.connected(pages.solanaAddress))
        assertNull(adapter.userInfo)
    }

    @Test
    fun evmSigningLoginAndPages() {
        start(ChainInfo.ethereum)
        val address = connect()
        val hello = Numeric.toHexString("hello".toByteArray())
        // Plain and unique signing must both produce signatures that verify.
        for (unique in listOf(false, true)) {
            val signature = page { if (unique) adapter.signMessageUnique(address, hello, it) else adapter.signMessage(address, hello, it) }.value as String
            // The message was sent as hex, but verify is given the plain text. Changing the text
            // must make verification fail.
            assertTrue(adapter.verify(address, signature, "hello"))
            assertFalse(adapter.verify(address, signature, "hello!"))
        }
        val typed = Numeric.toHexString(ParticleNetworkAuthTest.TYPED.toByteArray())
        for (unique in listOf(false, true)) {
            val signature = page { if (unique) adapter.signTypedDataUnique(address, typed, it) else adapter.signTypedData(address, typed, it) }.value as String
            assertEquals(address, ParticleNetworkAuthTest.signer(StructuredDataEncoder(ParticleNetworkAuthTest.TYPED).hashStructuredData(), signature))
        }

        // login signs message.toString(), which is why verification uses that string.
        val message = Eip4361Message.createWithRequiredParameter("example.com", "https://example.com", address)
        val login = page { adapter.login(address, message, it) }.value as String
        assertTrue(Web3jSignatureVerifier.verifySignature(address, login, message.toString()))

        val tx = TxData("0x3b9aca00", "0x0", "0x5208", address, "0x00000000000000000000000000000000000000aa", "0x1", "0x", "0x1").serialize()
        // The returned hash must be a key of pages.sent.
        assertTrue(page { adapter.signAndSendTransaction(address, tx, it) }.value in pages.sent)

        // With AA mode on, the app's AA service sends, the user's wallet signing as its owner.
        val service = TestAAService(listOf(1L)).apply { enableAAMode() }
        ParticleNetwork.setAAService(service)
        val owner = page { adapter.signAndSendTransaction(address, tx, FeeModeNative(), it) }.value as String
        assertEquals(listOf(tx), service.sent)
        // The owner signature is expected over the Ethereum message hash of these bytes: the
        // unsigned hex of tx.hashCode(). For example, a hashCode of -1 gives ffffffff, which is
        // four bytes.
        val signed = Numeric.hexStringToByteArray("0x" + tx.hashCode().toUInt().toString(16))
        assertEquals(address, ParticleNetworkAuthTest.signer(Sign.getEthereumMessageHash(signed), owner))
        // Turned off so AA mode does not carry into later calls.
        service.disableAAMode()

        var security: WebOutput? = null
        adapter.openAccountAndSecurity(object : WebServiceCallback<WebOutput> {
            override fun success(output: WebOutput) { security = output }
            override fun failure(errMsg: com.zendetor.base.data.ErrorInfo) {}
        })
        // No idle step before visiting; the callback must have been set by the time the pages
        // answer.
        AuthHost.visit(pages)
        assertTrue(security != null)

        var switched = false
        adapter.switchChain(ChainInfo.polygon, object : ResultCallback {
            override fun success() { switched = true }
            override fun failure() {}
        })
        // switchChain answers synchronously and must update both ParticleNetwork and
        // ParticleConnect to Polygon.
        assertTrue(switched && ParticleNetwork.getChainInfo() == ChainInfo.polygon && ParticleConnect.getChainInfo() == ChainInfo.polygon)
    }

    @Test
    fun solanaSigningAndLogin() {
        start(ChainInfo.solana)
        val address = connect()
        val message = Eip4361Message.createWithRequiredParameter("example.com", "https://example.com", address)
        val login = page { adapter.login(address, message, it) }.value as String
        assertTrue(adapter.verify(address, login, message.toString()))
        // A different nonce changes the message text, so the same signature must fail.
        assertFalse(adapter.verify(address, login, message.copy(nonce = "other").toString()))

        val key = Base58.decode(address)
        val txMessage = byteArrayOf(1, 0, 0, 1) + key + ByteArray(32) + byteArrayOf(0)
        val tx = Base58.encode(byteArrayOf(1) + ByteArray(64) + txMessage)
        // A Signature built with an empty secret key is used only to verify. Bytes 1–64 of the
        // signed transaction are its first signature.
        fun signedBy(signedTx: String) = org.p2p.solanaj.utils.TweetNaclFast.Signature(key, byteArrayOf())
            .detached_verify(txMessage, Base58.decode(signedTx).copyOfRange(1, 65))
        assertTrue(signedBy(page { adapter.signTransaction(address, tx, it) }.value as String))
        @Suppress("UNCHECKED_CAST")
        val all = page { adapter.signAllTransactions(address, arrayOf(tx, tx), it) }.value as List<String>
        assertTrue(all.size == 2 && all.all(::signedBy))
    }

    @Test
    fun callsForAnAddressNotConnectedAreRefused() {
        start(ChainInfo.ethereum)
        connect()
        val other = "0x00000000000000000000000000000000000000aa"
        val outcome = Outcome()
        adapter.signMessage(other, "0x01", outcome)
        // The test expects code 4900 for an EVM address that is not connected.
        assertEquals(4900, outcome.error!!.code)
        adapter.signMessage(pages.solanaAddress, "0x01", outcome)
        // The test expects code 4202 for the Solana address while only the EVM wallet is
        // connected.
        assertEquals(4202, outcome.error!!.code)
        adapter.signTransaction(pages.evmAddress, "0x01", outcome)
        // The test expects code 4200 for signTransaction on the connected EVM address.
        assertEquals(4200, outcome.error!!.code)
    }
}
