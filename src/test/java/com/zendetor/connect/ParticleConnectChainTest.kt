/*
 * Exercises chain switching in ParticleConnect, sign-in-with-Ethereum messages, signature recovery
 * through web3j, and the redirect activity, all on a Robolectric application. Before each test,
 * init runs on ChainInfo.ethereum with no adapters. A fixed key pair gives a known checksum
 * address, so every signature made here can be checked by recovering its signer and comparing it
 * with that address.
 */
package com.zendetor.connect

import android.content.Intent
import android.net.Uri
import com.alvalix.common.ChainChangeCallback
import com.alvalix.common.ConnectManager
import com.alvalix.common.controller.RedirectActivity
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.eip4361.Web3jSignatureVerifier
import com.alvalix.common.model.Chain
import com.zendetor.base.Env
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.ChainType
import com.zendetor.base.utils.Base58Utils
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.utils.Numeric

@RunWith(RobolectricTestRunner::class)
class ParticleConnectChainTest {
    /**
     * Both the key and the checksum (mixed-case) address are derived once and shared by the
     * signing tests.
     */
    private val key = ECKeyPair.create(Numeric.toBigInt("0x4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318"))
    private val address = Keys.toChecksumAddress(Keys.getAddress(key))

    @Before
    fun init() {
        ParticleConnect.init(RuntimeEnvironment.getApplication(), Env.DEV, ChainInfo.ethereum, null) { emptyList() }
    }

    /**
     * Joins r, s and v into one hex string. With web3j's 32-byte r and s and 1-byte v, that is 65
     * bytes, or 130 hex digits after "0x".
     */
    private fun hex(data: Sign.SignatureData) = Numeric.toHexString(data.r + data.s + data.v)

    @Test
    fun setChainMovesEveryPartAndCallsBackOncePerChange() {
        val changes = mutableListOf<Chain>()
        val callback = object : ChainChangeCallback {
            override fun onChainChange(chain: Chain) { changes.add(chain) }
        }
        ConnectManager.addChainChangeCallback(callback)
        // Setting the same chain a second time must not notify again; the assertion below expects
        // polygon only once.
        ParticleConnect.setChain(ChainInfo.polygon)
        ParticleConnect.setChain(ChainInfo.polygon)
        // One setChain call moves ParticleConnect's chain info, id and type, and also
        // ParticleNetwork's chain.
        assertEquals(ChainInfo.polygon, ParticleConnect.getChainInfo())
        assertEquals(137L, ParticleConnect.getChainId())
        assertEquals(ChainType.EVM, ParticleConnect.getChainType())
        assertEquals(ChainInfo.polygon, ParticleNetwork.getChainInfo())
        ParticleConnect.setChain(ChainInfo.solana)
        // Callbacks arrive in order, one per actual change, as Chain(id, type).
        assertEquals(listOf(Chain(137, ChainType.EVM), Chain(101, ChainType.Solana)), changes)
        ConnectManager.removeChainChangeCallback(callback)
        // The callback was removed first, so this switch adds nothing and the count stays at 2.
        ParticleConnect.setChain(ChainInfo.ethereum)
        assertEquals(2, changes.size)

        ParticleConnect.setWalletConnectV2SupportChainInfos(listOf(ChainInfo.ethereum, ChainInfo.BNBChain))
        // The WalletConnect list is kept exactly as given, including its order.
        assertEquals(listOf(ChainInfo.ethereum, ChainInfo.BNBChain), ConnectManager.walletConnectSupportChains)
    }

    @Test
    fun eip4361MessageRoundTrips() {
        // Only domain, URI and address are given; the chain id is filled from ConnectManager's
        // current chain, as the next line checks.
        val simple = Eip4361Message.createWithRequiredParameter("example.com", "https://example.com/login", address)
        assertEquals(ConnectManager.chainId, simple.chainId)
        // Printing the message and parsing it back must give an equal object.
        assertEquals(simple, Eip4361Message.fromString(simple.toString()))
        // Fills every optional field so the round trip covers all of them.
        val full = simple.copy(description = "Sign in to Example", issuedAt = "2026-01-01T00:00:00Z",
            expirationTime = "2026-01-02T00:00:00Z", notBefore = "2025-12-31T00:00:00Z", requestId = "r1",
            resources = listOf("ipfs://a", "https://b"))
        val text = full.toString()
        // The text starts with the domain line, then the address, a blank line, the description
        // and another blank line, followed by the URI field.
        assertTrue(text.startsWith("example.com wants you to sign in with your Ethereum account:\n$address\n\nSign in to Example\n\nURI: "))
        assertEquals(full, Eip4361Message.fromString(text))
        // toHex is the hex of the text's UTF-8 bytes, and toBase58 encodes the same bytes, as the
        // next line shows by decoding them.
        assertEquals(Numeric.toHexString(text.toByteArray()), full.toHex())
        assertEquals(text, String(Base58Utils.decode(full.toBase58())))
        // Text that does not follow the message layout is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Eip4361Message.fromString("not a message") }
    }

    @Test
    fun web3jVerifierRecoversPersonalAndTypedDataSigners() {
        val message = Eip4361Message.createWithRequiredParameter("example.com", "https://example.com", address).toString()
        // signPrefixedMessage adds the Ethereum signed-message prefix before hashing, which is the
        // form personal_sign signatures take.
        val signature = hex(Sign.signPrefixedMessage(message.toByteArray(), key))
        assertEquals(address, Web3jSignatureVerifier.recoverAddressFromSignature(signature, message))
        // A lowercase address still verifies against the checksum signer.
        assertTrue(Web3jSignatureVerifier.verifySignature(address.lowercase(), signature, message))
        // Any change to the text changes the recovered signer, so verification fails.
        assertFalse(Web3jSignatureVerifier.verifySignature(address, signature, message + "!"))

        // A minimal EIP-712 document: a domain with name and chainId, and one Mail struct with a
        // contents string.
        val typedData = """{"types":{"EIP712Domain":[{"name":"name","type":"string"},{"name":"chainId","type":"uint256"}],
            "Mail":[{"name":"contents","type":"string"}]},"primaryType":"Mail",
            "domain":{"name":"Example","chainId":1},"message":{"contents":"Hello"}}"""
        val hash = StructuredDataEncoder(typedData).hashStructuredData()
        // The false flag signs the 32-byte structured-data hash as is, with no prefix and no
        // further hashing.
        val typedSignature = hex(Sign.signMessage(hash, key, false))
        assertEquals(address, Web3jSignatureVerifier.recoverAddressFromTypeDataSignature(typedSignature, typedData))
        // Different contents hash differently, so recovery yields some other address.
        assertNotEquals(address, Web3jSignatureVerifier.recoverAddressFromTypeDataSignature(typedSignature, typedData.replace("Hello", "Bye")))
    }

    @Test
    fun redirectActivityHandsItsUriToTheCallback() {
        val app = RuntimeEnvironment.getApplication()
        // Puts the app id into the app's manifest meta-data; redirectUrl is then "connect" plus
        // that id plus "://".
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("particle.network.app_id", "app1") // as the host app's manifest sets it
        assertEquals("connectapp1://", ConnectManager.redirectUrl)
        var received: Uri? = null
        // Registers the callback that the redirect activity hands its incoming URI to.
        ConnectManager.handleRedirectResult { received = it }
        val uri = Uri.parse(ConnectManager.redirectUrl + "result?x=1")
        // setup runs the activity through create, start and resume with a VIEW intent. The
        // activity must pass the intent's data on and then finish itself.
        val activity = Robolectric.buildActivity(RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        assertEquals(uri, received)
        assertTrue(activity.isFinishing)
    }
}
