package com.zendetor.network

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.Env
import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.model.LoginType
import com.zendetor.base.model.SupportAuthType
import com.zendetor.base.model.UserInfo
import com.zendetor.network.controller.WebActivity
import com.zendetor.network.pages.AuthPages
import java.time.Duration
import network.particle.chains.ChainInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The host app around the auth layer: its meta-data, its start-up, and the browser between WebActivity and the pages. */
object AuthHost {
    /**
     * The page redirects back on the scheme "pn" plus this id ("pna1b2c3"), which back() checks.
     */
    const val APP_ID = "a1b2c3"

    fun init(chain: ChainInfo = ChainInfo.ethereum) {
        // Each test is a fresh start of the host's process: ParticleNetwork keeps this test's application.
        ParticleNetwork::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.setBoolean(null, false)
        val app = RuntimeEnvironment.getApplication()
        // The app id, project id and client key go in as the package's meta-data and are set
        // before ParticleNetwork.init runs.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle().apply {
            putString("particle.network.app_id", APP_ID)
            putString("particle.network.project_id", "project-1")
            putString("particle.network.project_client_key", "client-1")
        }
        ParticleNetwork.init(app, Env.DEV, chain)
        ParticleNetwork.setChainInfo(chain)
    }

    /**
     * Runs main-looper tasks that fall due within ms of fake time; by default, 10 ms.
     */
    fun idle(ms: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Opens the WebActivity the SDK started; gives it and the intent it opened the page with. */
    fun openWeb(): Pair<ActivityController<WebActivity>, Intent> {
        // nextStartedActivity takes the intent off the queue, so each SDK start can be opened only
        // once. If nothing was started, buildActivity gets null.
        val started = shadowOf(ParticleNetwork.getContext() as Application).nextStartedActivity
        val controller = Robolectric.buildActivity(WebActivity::class.java, started).setup()
        idle()
        // WebActivity opens the page with startActivityForResult, and that intent is what
        // AuthPages answers.
        return controller to shadowOf(controller.get()).nextStartedActivityForResult.intent
    }

    /** The browser follows the page's redirect to WebActivity, which finishes. */
    fun back(controller: ActivityController<WebActivity>, redirect: Uri) {
        // The redirect must use the host's scheme, e.g. "pna1b2c3" for APP_ID "a1b2c3".
        assertEquals("pn$APP_ID", redirect.scheme)
        controller.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        idle()
        assertTrue(controller.get().isFinishing)
        close(controller)
    }

    /** The system destroys a finished activity (a live one would be recreated by a later night-mode change). */
    fun close(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
    }

    /**
     * With approve = false, the pages answer with a refusal, and the activity must still finish.
     */
    fun visit(pages: AuthPages, approve: Boolean = true) = openWeb().let { (web, page) -> back(web, pages.answer(page, approve)) }

    fun login(pages: AuthPages): UserInfo {
        val result = Result<UserInfo>()
        ParticleNetworkAuth.login(ParticleNetwork, LoginType.EMAIL, "ann@example.com", SupportAuthType.ALL.value, null, result)
        visit(pages)
        // Throws if the callback got failure or was never called.
        return result.output!!
    }

    /** Runs a signing call through WebActivity and the pages; gives the signature the callback got. */
    fun sign(pages: AuthPages, call: (WebServiceCallback<SignOutput>) -> Unit): String {
        val result = Result<SignOutput>()
        call(result)
        visit(pages)
        return result.output!!.signature!!
    }

    /**
     * Keeps whichever callback fired. Both fields stay null if neither did.
     */
    class Result<T> : WebServiceCallback<T> {
        var output: T? = null
        var error: ErrorInfo? = null

        override fun success(output: T) {
            this.output = output
        }

        override fun failure(errMsg: ErrorInfo) {
            error = errMsg
        }
    }
}
