/*
 * Covers how auth calls end when the pages log out, refuse, reject a token, get a replayed answer,
 * or are left without any answer. Each test restarts the SDK with AuthHost.init and usually logs
 * in through fresh AuthPages. It then starts one call and either completes or abandons the
 * WebActivity round trip. The assertions pin the error code each case reports and whether the
 * stored user survives.
 */
package com.zendetor.network

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.model.LoginType
import com.zendetor.base.model.ResultCallback
import com.zendetor.base.model.SupportAuthType
import com.zendetor.base.model.UserInfo
import com.zendetor.network.AuthHost.Result
import com.zendetor.network.pages.AuthPages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthFailureTest {

    @Test
    fun logoutClearsTheStoredUser() {
        AuthHost.init()
        val pages = AuthPages()
        AuthHost.login(pages)
        var loggedOut = false
        // Logout also goes through the pages, so success only arrives after visit.
        ParticleNetworkAuth.fastLogout(ParticleNetwork, object : ResultCallback {
            override fun success() {
                loggedOut = true
            }

            override fun failure() = Unit
        })
        AuthHost.visit(pages)
        assertTrue(loggedOut)
        assertFalse(ParticleNetworkAuth.isLogin(ParticleNetwork))
    }

    @Test
    fun anInvalidTokenAnswerFailsWithItsCodeAndClearsTheUser() {
        AuthHost.init()
        AuthHost.login(AuthPages())
        val result = Result<SignOutput>()
        // These pages never issued the login token, so the call fails with 10005 and the stored
        // user is cleared.
        ParticleNetworkAuth.signMessage(ParticleNetwork, "0x01", result)
        AuthHost.visit(AuthPages()) // pages that never issued this token
        assertEquals(10005, result.error!!.code)
        assertNull(ParticleNetworkAuth.getUserInfo(ParticleNetwork))
    }

    @Test
    fun anAnswerReplayedFromAnEarlierPageFails() {
        AuthHost.init()
        val pages = AuthPages()
        AuthHost.login(pages)
        val first = Result<SignOutput>()
        // This first call completes normally and keeps its output after the second one fails.
        ParticleNetworkAuth.signMessage(ParticleNetwork, "0x01", first)
        val (web, page) = AuthHost.openWeb()
        val answer = pages.answer(page)
        AuthHost.back(web, answer)
        val second = Result<SignOutput>()
        ParticleNetworkAuth.signMessage(ParticleNetwork, "0x01", second)
        AuthHost.back(AuthHost.openWeb().first, answer) // sealed with the first page's key
        // Replaying the first answer into the second call gives 10000.
        assertEquals(10000, second.error!!.code)
        assertNotNull(first.output)
    }

    @Test
    fun aRefusedLoginReachesFailure() {
        AuthHost.init()
        val result = Result<UserInfo>()
        // A phone login with an empty account and SupportAuthType.NONE.
        ParticleNetworkAuth.login(ParticleNetwork, LoginType.PHONE, "", SupportAuthType.NONE.value, null, result)
        // With approve false the pages refuse, and the callback gets 4001.
        AuthHost.visit(AuthPages(), approve = false)
        assertEquals(4001, result.error!!.code)
        WebService.cancelCallback() // a later cancel reaches nobody
        assertEquals(4001, result.error!!.code)
    }

    @Test
    fun leavingThePageWithoutAnAnswerCancels() {
        AuthHost.init()
        val pages = AuthPages()
        AuthHost.login(pages)
        val result = Result<SignOutput>()
        ParticleNetworkAuth.signMessage(ParticleNetwork, "0x01", result)
        val (web, _) = AuthHost.openWeb()
        // The activity goes to the background and comes back without ever receiving a redirect
        // intent.
        web.pause().stop().restart().resume()
        // Advances the main looper clock by 400 ms, so work posted with a delay runs; after that
        // the call has failed with 2100.
        AuthHost.idle(400)
        assertEquals(2100, result.error!!.code)
        assertTrue(web.get().isFinishing)
        AuthHost.close(web)
        // A cancelled call leaves the user logged in.
        assertTrue(ParticleNetworkAuth.isLogin(ParticleNetwork))
    }
}
