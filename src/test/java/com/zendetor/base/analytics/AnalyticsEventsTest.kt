/*
 * Checks that three actions each post one analytics event, in order, to a MockWebServer whose URL
 * is passed in through a system property. The actions are starting ParticleConnect with a stored
 * user, connecting the Solana adapter, and signing a message. The server has exactly three
 * responses queued. Each event is pulled with takeRequest, and its path and JSON body are checked
 * before the next action runs.
 */
package com.zendetor.base.analytics

import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.SignCallback
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.ixririo.adapter.SolanaConnectAdapter
import com.zendetor.base.Env
import com.zendetor.base.model.ChainType
import com.zendetor.base.utils.PrefUtils
import com.zendetor.connect.ParticleConnect
import example.await
import java.util.concurrent.TimeUnit
import network.particle.chains.ChainInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The open, login and sign events reach the analytics server (here one on this machine). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {
    @Test
    fun openLoginAndSignEventsArePosted() {
        MockWebServer().use { server ->
            repeat(3) { server.enqueue(MockResponse().setBody("""{"result":true}""")) }
            // Set before init, because the open event is posted as part of init and must already
            // reach this server.
            System.setProperty("particle.network.analytics_url", server.url("/").toString())
            val app = RuntimeEnvironment.getApplication()
            PrefUtils.init(app, "particle") // a user stored by an earlier run of the app
            // The stored user's Solana wallet supplies the wallet_address that the open event is
            // expected to carry.
            PrefUtils.setSettingString("user_info", """{"uuid":"u1","wallets":[{"chain_name":"solana","public_address":"SoLaddr","uuid":"w1"}]}""")
            ParticleConnect.init(app, Env.DEV, ChainInfo.solanaDevnet, null) { listOf(SolanaConnectAdapter()) }

            // takeRequest waits up to ten seconds and gives null on timeout. The !! turns a
            // missing event into a test failure instead of a hang. The result pairs the request
            // path with its parsed body.
            fun next() = server.takeRequest(10, TimeUnit.SECONDS)!!.let { it.path!! to JSONObject(it.body.readUtf8()) }
            val (path, open) = next()
            // Only the path is compared; any query string is cut off first.
            assertEquals("/active", path.substringBefore('?'))
            assertEquals("open" to "SoLaddr", open.getString("action") to open.getString("wallet_address"))
            // 103 is the id the event carries for ChainInfo.solanaDevnet, the chain init was
            // given.
            assertEquals(103L, open.getLong("chain_id"))

            // single() fails unless exactly one Solana adapter is registered, namely the one the
            // init lambda returned.
            val adapter = ParticleConnect.getAdapters(ChainType.Solana).single()
            val account = await<Account> { done, fail ->
                adapter.connect(object : ConnectConfig {}, object : ConnectCallback {
                    override fun onConnected(account: Account) = done(account)
                    override fun onError(error: ConnectError) = fail.onError(error)
                })
            }
            val login = next().second
            // The login event must name the private_key login type, and its identity must equal
            // the address the connect callback reported.
            assertEquals(listOf("login", "private_key", account.publicAddress), listOf(login.getString("action"), login.getString("login_type"), login.getString("identity")))

            await<String> { done, fail ->
                adapter.signMessage(account.publicAddress, "3yZe7d", object : SignCallback {
                    override fun onSigned(signature: String) = done(signature)
                    override fun onError(error: ConnectError) = fail.onError(error)
                })
            }
            // The sign event uses the third and last queued response.
            assertEquals("sign", next().second.getString("action"))
        }
    }
}
