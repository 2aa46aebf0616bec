package com.vellenor.adapter

import android.content.Intent
import app.phantom.PhantomApp
import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.controller.RedirectActivity
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.zendetor.base.Env
import com.zendetor.base.model.DAppMetadata
import com.zendetor.connect.ParticleConnect
import network.particle.chains.ChainInfo
import org.junit.Before
import org.junit.runner.RunWith
import org.p2p.solanaj.core.SolanaTransaction
import org.p2p.solanaj.utils.TweetNaclFast
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A host app with the Phantom adapter registered, and the app stand-in answering its deep links.
 * ConnectManager keeps the first test's Application for the whole JVM (surefire forks one per class), so each
 * class below holds one test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PhantomHostTest {
    protected val phantom = PhantomApp()
    protected val phantomKey: ByteArray = phantom.account.publicKey.bytes
    protected lateinit var adapter: IConnectAdapter
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Keeps only the last outcome. The test reads it once ask returns.
     */
    protected class Result : ConnectCallback, SignCallback, SignAllCallback, TransactionCallback, DisconnectCallback {
        var value: Any? = null
        override fun onConnected(account: Account) { value = account }
        override fun onSigned(signature: String) { value = signature }
        override fun onSigned(signatures: List<String>) { value = signatures }
        override fun onTransaction(transactionHash: String) { value = transactionHash }
        override fun onDisconnected() { value = true }
        override fun onError(error: ConnectError) { value = error }
    }

    @Before
    fun init() {
        // Must be set before init below reads the app's metadata.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("particle.network.app_id", "app1") // as the host app's manifest sets it
        val metadata = DAppMetadata("wc1", "Demo", "https://demo.test/icon.png", "https://demo.test", "a demo dapp")
        // Only the Phantom adapter is registered, so the single lookup below always finds it.
        ParticleConnect.init(app, Env.DEV, ChainInfo.solanaDevnet, metadata) { listOf(PhantomConnectAdapter()) }
        adapter = ParticleConnect.getAdapters().single { it.name == "Phantom" }
    }

    /** Runs a call; the deep link it opened goes to the app, whose answer comes back through RedirectActivity. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> ask(call: (Result) -> Unit): T {
        // The call runs up to opening a deep link. If it fails first, for example on an unknown
        // address, no activity starts and value is already set.
        val result = Result()
        call(result)
        shadowOf(app).nextStartedActivity?.let {
            // The answer URI reaches RedirectActivity as if the system had opened it. setup runs
            // its lifecycle, so the adapter gets the answer before value is read.
            Robolectric.buildActivity(RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, phantom.answer(it.data!!))).setup()
        }
        // Unchecked cast: a wrong T fails where the caller uses the value.
        return result.value as T
    }

    protected fun connect(): String = ask<Account> { adapter.connect(object : ConnectConfig {}, it) }.publicAddress

    /** A transaction that the app's key pays for, with memo as its instruction data. */
    protected fun tx(memo: String) = SolanaTransaction(byteArrayOf(1, 0, 1, 2) + phantomKey + ByteArray(32) { 7 } +
        ByteArray(32) { 9 } + byteArrayOf(1, 1, 1, 0, memo.length.toByte()) + memo.toByteArray())

    /**
     * Only the public key is needed to check a detached signature.
     */
    protected fun signedByPhantom(message: ByteArray, signature: ByteArray) =
        TweetNaclFast.Signature(phantomKey, byteArrayOf()).detached_verify(message, signature)
}
