/*
 * Drives AuthActivity, which shows an auth page in a WebView, under Robolectric. A signMessage
 * call makes the SDK start WebActivity, which opens a page intent. That page URI is handed to
 * AuthActivity, whose JavaScript bridge receives the pages' answer. AuthActivity then restarts
 * WebActivity with the result and finishes. Once the result is delivered back, the signature
 * reaches the callback. Without an auth URI, the activity fails as it is created.
 */
package com.zendetor.network

import android.content.Intent
import android.webkit.WebView
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.network.AuthHost.Result
import com.zendetor.network.ParticleNetworkAuthTest.Companion.signer
import com.zendetor.network.controller.AuthActivity
import com.zendetor.network.controller.AuthActivityKt
import com.zendetor.network.controller.AuthWebViewFragment
import com.zendetor.network.controller.WebActivity
import com.zendetor.network.pages.AuthPages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Sign

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    @Test
    fun thePageResultHandedToTheBridgeReachesWebService() {
        AuthHost.init()
        val pages = AuthPages()
        AuthHost.login(pages)
        val result = Result<SignOutput>()
        // The bytes are "hello", as the signer check at the end confirms by hashing that string.
        ParticleNetworkAuth.signMessage(ParticleNetwork, "0x68656c6c6f", result)
        val (web, page) = AuthHost.openWeb()

        // The AUTH_URI extra carries the page URI that WebActivity tried to open.
        val controller = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra(AuthActivityKt.AUTH_URI, page.data)).setup()
        val auth = controller.get()
        val webView = shadowOf(auth.findViewById<WebView>(R.id.web_view))
        // The WebView must load exactly that URI.
        assertEquals(page.data.toString(), webView.lastLoadedUrl)
        (webView.getJavascriptInterface("particleAuth") as AuthWebViewFragment).onResult(pages.answer(page).encodedFragment!!)
        // The bridge answer starts WebActivity again, with the result URI as its data.
        val back = shadowOf(auth).nextStartedActivity
        assertEquals(WebActivity::class.java.name, back.component!!.className)
        assertTrue(auth.isFinishing)
        AuthHost.close(controller)

        // Handing that URI to the first WebActivity completes the pending sign call.
        AuthHost.back(web, back.data!!)
        // Recovering the signer of the hash of "hello" must give the pages' EVM address.
        assertEquals(pages.evmAddress, signer(Sign.getEthereumMessageHash("hello".toByteArray()), result.output!!.signature!!))
    }

    @Test
    fun withoutAnAuthUriItFails() {
        AuthHost.init()
        val controller = Robolectric.buildActivity(AuthActivity::class.java)
        // Creating the activity without the AUTH_URI extra throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { controller.create() }
        controller.get().delegate.onDestroy() // leaves the active delegates a night-mode change recreates
    }
}
