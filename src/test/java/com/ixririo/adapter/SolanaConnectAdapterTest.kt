/*
 * Robolectric tests of SolanaConnectAdapter through ParticleConnect's registry, against one
 * LocalRpcServer. Each test re-inits ParticleConnect with a single adapter on Solana devnet. Tests
 * then drive the callback API through call, which starts an adapter method with a Callbacks and
 * returns whatever reached done, cast to the expected type. Success values and ConnectError both
 * come back this way, so error cases read .code off the result. Each connect yields a new account,
 * so tests needing two addresses call it twice.
 */
package com.ixririo.adapter

import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.WalletImportedException
import com.alvalix.common.model.WalletReadyState
import com.google.gson.JsonParser
import com.zendetor.base.Env
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.TestAAService
import com.zendetor.connect.model.getSmartAccounts
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.MobileWCWalletName
import com.zendetor.connect.ParticleConnect
import example.await
import example.transferMessage
import kotlinx.coroutines.runBlocking
import network.particle.chains.ChainInfo
import org.bitcoinj.core.Base58
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.p2p.solanaj.core.ITransactionData
import org.p2p.solanaj.core.SolanaTransaction
import org.p2p.solanaj.core.Transaction
import org.p2p.solanaj.rpc.LocalRpcServer
import org.p2p.solanaj.utils.TweetNaclFast
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64
import kotlin.random.Random
import org.p2p.solanaj.core.Account as KeyPair

@RunWith(RobolectricTestRunner::class)
class SolanaConnectAdapterTest {
    /**
     * One local RPC server serves every test in the class; its url goes to each adapter built in
     * init, and it closes once after the last test.
     */
    companion object {
        private val server = LocalRpcServer()
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /** Each callback the adapter takes hands its answer, or the ConnectError, to done. */
    private class Callbacks(val done: (Any) -> Unit) : ConnectCallback, DisconnectCallback, SignCallback, SignAllCallback,
        TransactionCallback, RequestCallback {
        override fun onDisconnected() = done(Unit)
        override fun onConnected(account: Account) = done(account)
        override fun onSigned(signature: String) = done(signature)
        override fun onSigned(signatures: List<String>) = done(signatures)
        override fun onTransaction(transactionHash: String) = done(transactionHash)
        override fun onRequestCallback(response: String) = done(response)
        override fun onError(error: ConnectError) = done(error)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> call(start: (Callbacks) -> Unit): T = await<Any> { done, _ -> start(Callbacks(done)) } as T

    /**
     * A getter, so each access reads the registry anew; single() throws unless exactly one Solana
     * adapter is registered.
     */
    private val adapter get() = ParticleConnect.getAdapters(ChainType.Solana).single() as SolanaConnectAdapter
    /**
     * An empty ConnectConfig, which the adapter does not read.
     */
    private fun connect() = call<Account> { adapter.connect(object : ConnectConfig {}, it) }
    private fun transfer(from: String, vararg cosigners: String): SolanaTransaction {
        // The sender's address is Base58-decoded into the message; the two random 32-byte
        // arguments make every call's message distinct.
        val message = transferMessage(Base58.decode(from), Random.nextBytes(32), Random.nextBytes(32), 5)
        if (cosigners.isEmpty()) return SolanaTransaction(message)
        // the cosigner takes the receiver's place as a second required signer
        message[0] = 2
        Base58.decode(cosigners[0]).copyInto(message, 4 + 32)
        return SolanaTransaction(message)
    }
    /**
     * Reparses the serialized bytes and verifies only signature 0 against the message, using the
     * address's public key.
     */
    private fun signedBy(address: String, serialized: ByteArray) = Transaction.from(serialized).let {
        TweetNaclFast.Signature(Base58.decode(address), byteArrayOf()).detached_verify(it.message, it.signatures[0])
    }

    @Before
    fun init() {
        // Runs before every test. setChain returns to devnet because some tests switch to
        // Ethereum.
        ParticleConnect.init(RuntimeEnvironment.getApplication(), Env.DEV, ChainInfo.solanaDevnet, null) { listOf(SolanaConnectAdapter(server.url)) }
        ParticleConnect.setChain(ChainInfo.solanaDevnet)
    }

    @Test
    fun registryFindsTheAdapterByChainAndAddress() {
        val address = connect().publicAddress
        assertEquals(listOf(adapter), ParticleConnect.getAdapters())
        assertTrue(ParticleConnect.getAdapters(ChainType.EVM).isEmpty())
        assertTrue(ParticleConnect.getAccounts(ChainType.Solana).single().accounts.any { it.publicAddress == address })
        assertEquals(listOf(adapter), ParticleConnect.getAdapterByAddress(address))
        assertTrue(ParticleConnect.getAdapterByAddress("unknown").isEmpty())
        assertTrue(ParticleConnect.isAdapterRegister(adapter))
        assertTrue(ParticleConnect.isAdapterRegister(MobileWCWalletName.SolanaConnect))
        assertFalse(ParticleConnect.isAdapterRegister(MobileWCWalletName.Phantom))

        // the smart accounts of an adapter's accounts come from the AA service the app set
        ParticleNetwork.setAAService(TestAAService(listOf(1L)))
        val smart = runBlocking { ParticleConnect.getAccounts(ChainType.Solana).single().getSmartAccounts() }
        assertTrue(smart.any { it.eoaAddress == address && it.smartAccountAddress == "smart:$address" })
    }

    @Test
    fun connectImportExportAndDisconnect() {
        val account = connect()
        assertEquals(12, account.mnemonic!!.split(" ").size)
        assertTrue(adapter.connected(account.publicAddress))
        assertEquals(account.mnemonic, adapter.getAccounts().single { it.publicAddress == account.publicAddress }.mnemonic)

        val words = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
        // A fixed mnemonic must derive the same address every time, which pins the derivation;
        // importing it again throws.
        assertEquals("HAgk14JpMQLgt6rVgv7cBQFJWFto5Dqxi472uT3DKpqk", runBlocking { adapter.importWalletFromMnemonic(words) }.publicAddress)
        assertThrows(WalletImportedException::class.java) { runBlocking { adapter.importWalletFromMnemonic(words) } }

        // A random 32-byte seed gives a fresh key pair, whose Base58 secret key must survive
        // import and export unchanged.
        val key = Base58.encode(KeyPair(Random.nextBytes(32)).secretKey)
        val imported = runBlocking { adapter.importWalletFromPrivateKey(key) }
        assertEquals(key, runBlocking { adapter.exportWalletPrivateKey(imported.publicAddress) })
        assertThrows(WalletImportedException::class.java) { runBlocking { adapter.importWalletFromPrivateKey(key) } }
        assertNull(runBlocking { adapter.exportWalletPrivateKey("unknown") })

        // Disconnect answers through onDisconnected, which Callbacks turns into Unit; afterwards
        // the account is neither connected nor listed.
        assertEquals(Unit, call<Unit> { adapter.disconnect(account.publicAddress, it) })
        assertFalse(adapter.connected(account.publicAddress))
        assertTrue(adapter.getAccounts().none { it.publicAddress == account.publicAddress })
    }

    @Test
    fun readyStateFollowsTheChain() {
        assertEquals(WalletReadyState.Loadable, adapter.readyState)
        ParticleConnect.setChain(ChainInfo.ethereum)
        assertEquals(WalletReadyState.Unsupported, adapter.readyState)
    }

    @Test
    fun signMessageAndLoginVerify() {
        val address = connect().publicAddress
        // signMessage takes the message Base58-encoded, while verify takes the plain text; one
        // added character makes verify fail.
        val signature = call<String> { adapter.signMessage(address, Base58.encode("hello".toByteArray()), it) }
        assertTrue(adapter.verify(address, signature, "hello"))
        assertFalse(adapter.verify(address, signature, "hello!"))

        val message = Eip4361Message.createWithRequiredParameter("example.com", "https://example.com", address)
        // The login signature verifies against message.toString(), the text the login signed.
        val login = call<String> { adapter.login(address, message, it) }
        assertTrue(adapter.verify(address, login, message.toString()))
    }

    @Test
    fun signedTransactionsCarryTheAccountsSignature() {
        val address = connect().publicAddress
        // Results come back as Base64-encoded serialized transactions, decoded here before the
        // signature check.
        val signed = call<String> { adapter.signTransaction(address, transfer(address), it) }
        assertTrue(signedBy(address, Base64.getDecoder().decode(signed)))
        val all = call<List<String>> { adapter.signAllTransactions(address, listOf(transfer(address), transfer(address)), it) }
        assertEquals(2, all.size)
        assertTrue(all.all { signedBy(address, Base64.getDecoder().decode(it)) })

        // An empty list and a transaction type the adapter does not handle both fail with the same
        // code through onError.
        assertEquals(8002, call<ConnectError> { adapter.signAllTransactions(address, emptyList<ITransactionData>(), it) }.code)
        val other = object : ITransactionData { override fun encode() = "" }
        assertEquals(8002, call<ConnectError> { adapter.signTransaction(address, other, it) }.code)
    }

    @Test
    fun aFailureInsideTheWorkReachesOnError() {
        val address = connect().publicAddress
        // A transfer from a second connected account, signed here with the first one; the failure
        // comes back through onError instead of being thrown.
        val notHis = transfer(connect().publicAddress)
        assertEquals(10001, call<ConnectError> { adapter.signTransaction(address, notHis, it) }.code)
    }

    @Test
    fun signAndSendReachesTheServer() {
        val address = connect().publicAddress
        val transaction = transfer(address)
        val signature = call<String> { adapter.signAndSendTransaction(address, transaction, it) }
        // transaction.signatures[0] is read after the call, so the adapter wrote its signature
        // into the object passed in, and the callback returns it in Base58.
        assertEquals(Base58.encode(transaction.signatures[0]), signature)

        // Names a second required signer that never signs, so the server rejects it and its error
        // code is passed on.
        val unsignedCosigner = transfer(address, connect().publicAddress)
        assertEquals(-32003, call<ConnectError> { adapter.signAndSendTransaction(address, unsignedCosigner, it) }.code)
    }

    @Test
    fun requestPassesTheCallThroughForKnownAccountsOnSolana() {
        val address = connect().publicAddress
        // request hands back the server's result JSON as text; the local server reports this
        // balance for the new account.
        val balance = call<String> { adapter.request(address, "getBalance", listOf(address), it) }
        assertEquals(1_000_000_000L, JsonParser.parseString(balance).asJsonObject["value"].asLong)
        assertEquals(-32601, call<ConnectError> { adapter.request(address, "noSuchMethod", listOf(), it) }.code)

        // An address the adapter does not hold fails with one code, and a held address fails with
        // another once the chain is not Solana.
        assertEquals(4100, call<ConnectError> { adapter.request("unknown", "getBalance", listOf(), it) }.code)
        ParticleConnect.setChain(ChainInfo.ethereum)
        assertEquals(4201, call<ConnectError> { adapter.request(address, "getBalance", listOf(address), it) }.code)
    }
}
