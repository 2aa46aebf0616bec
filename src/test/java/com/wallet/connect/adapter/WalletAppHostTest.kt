package com.wallet.connect.adapter

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.standin.StandInWallet
import com.zendetor.base.Env
import com.zendetor.base.model.DAppMetadata
import com.zendetor.base.utils.HexUtils
import com.zendetor.connect.ParticleConnect
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/**
 * A host app with the WalletConnect adapters registered, and a phone whose wallet app is the
 * stand-in wallet. The SDK keeps its first init's application, so each subclass holds one test
 * (each test class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner::class)
abstract class WalletAppHostTest {
    protected val app = RuntimeEnvironment.getApplication()
    protected val wallet = StandInWallet()
    protected val intents = mutableListOf<Intent>()

    /** Every outcome a callback is given, in order. */
    protected class Outcomes : ConnectCallback, SignCallback, TransactionCallback, DisconnectCallback, SignAllCallback {
        // A thread-safe queue, since outcomes may arrive off the test thread while next polls.
        val queue = LinkedBlockingQueue<Any>()
        override fun onConnected(account: Account) { queue.add(account) }
        override fun onSigned(signature: String) { queue.add(signature) }
        override fun onSigned(signatures: List<String>) { queue.add(signatures) }
        override fun onTransaction(transactionHash: String) { queue.add(transactionHash) }
        override fun onDisconnected() { queue.add("disconnected") }
        override fun onError(error: ConnectError) { queue.add(error) }
    }

    @Before
    fun init() {
        ParticleConnect.init(app, Env.DEV, ChainInfo.ethereum,
            DAppMetadata("project-1", "Demo dApp", "https://dapp.example/icon.png", "https://dapp.example", "A dApp")) {
            listOf(MetaMaskConnectAdapter(), RainbowConnectAdapter(), OKXConnectAdapter(), BitKeepConnectAdapter(),
                ImTokenConnectAdapter(), ParticleWalletConnectAdapter(), WalletConnectAdapter())
        }
    }

    /**
     * Each adapter class is registered once, so single() finds it.
     */
    protected inline fun <reified T> adapter() = ParticleConnect.getAdapters().filterIsInstance<T>().single()

    /** Puts a wallet app on the phone as the package manager would show it. */
    protected fun install(packageName: String) {
        // installPackage makes the package known, and the resolve entry lets an ACTION_VIEW intent
        // resolve to an activity in it.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "Main" }
        })
    }

    /** Runs the main thread, hands each wallet-app intent to the stand-in wallet, and gives the first outcome. */
    protected fun Outcomes.next(): Any {
        // 1000 rounds with a 5 ms sleep each allow at least five seconds before giving up.
        repeat(1000) {
            // Idling the main looper runs posted work, so callbacks can reach queue.
            shadowOf(Looper.getMainLooper()).idle()
            // Every started activity is recorded in intents and answered by the wallet.
            shadowOf(app).nextStartedActivity?.let { intents.add(it); wallet.onIntent(it) }
            // Returns the first outcome. Later ones stay queued for the next call on the same
            // Outcomes.
            queue.poll()?.let { return it }
            Thread.sleep(5)
        }
        error("no outcome")
    }

    /** An EIP-1559 transfer from the wallet, hex-encoded JSON as the adapters take it. */
    protected val transaction get() = HexUtils.encodeWithPrefix(("""{"chainId":"0x1","from":"${wallet.address}",""" +
        """"to":"0x000000000000000000000000000000000000dEaD","value":"0x10","data":"0x","nonce":"0x0","gasLimit":"0x5208",""" +
        """"type":"0x2","maxPriorityFeePerGas":"0x1","maxFeePerGas":"0x64"}""").toByteArray())

    /**
     * A fresh Outcomes for each call, so an outcome from one call never answers another.
     */
    protected fun ask(call: (Outcomes) -> Unit): Any = Outcomes().also(call).next()

    protected fun connect(adapter: BaseWalletConnectAdapter): Any = ask { adapter.connect(object : ConnectConfig {}, it) }

    /** MetaMask installed and connected to the stand-in wallet. */
    protected fun connected(): MetaMaskConnectAdapter {
        install("io.metamask")
        // Every test that needs a session starts from this connect having succeeded.
        return adapter<MetaMaskConnectAdapter>().also { assertEquals(Account(wallet.address), connect(it)) }
    }
}
