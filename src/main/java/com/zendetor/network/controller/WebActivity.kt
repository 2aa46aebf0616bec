/*
 * Hosts a transparent loading screen that opens a web page for login, logout, signing, wallet or
 * account security, then turns whatever comes back into a single WebService callback. onCreate
 * reads the WebParams extra, builds a lambda for the requested page and runs it one tick later;
 * pages are started through launcherResult. A returning redirect URI arrives either as a fresh
 * launch (onCreate without the key extra) or through onNewIntent, and is handed to
 * WebService.onUri. onResume treats a return from another activity or a restart, with no new
 * intent, as a user cancel. Each path ends in finish().
 */
package com.zendetor.network.controller

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.ErrorInfo
import com.zendetor.network.ExternalLinkOpener
import com.zendetor.network.ExternalUrlHandler
import com.zendetor.network.ExternalUrlLauncher
import com.zendetor.network.ParticleNetworkAuth
import com.zendetor.network.R
import com.zendetor.network.WebService
import com.zendetor.network.service.model.SignInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class WebActivity : AppCompatActivity() {

    /**
     * Set in onRestart; read only by the cancel check in onResume.
     */
    private var isRestart: Boolean = false
    /**
     * Set when any result reaches launcherResult, whatever its result code.
     */
    private var isActivityResult: Boolean = false
    /**
     * Set in onNewIntent, which runs before the following onResume, so a delivered redirect
     * suppresses the cancel report.
     */
    private var isNewIntent: Boolean = false

    /**
     * Registered in onCreate through setObserver, before the activity starts, and unregistered in
     * onDestroy.
     */
    private lateinit var launcherResult: ActivityResultLauncher<Intent>
    /**
     * Assigned only when the launch intent carries the key extra; other paths never read it.
     */
    private lateinit var webParams: WebParams

    companion object {
        private val key = "key"

        /**
         * The chainId extra is written only when non-null, so a missing id reads back as 0 in
         * onCreate.
         */
        fun createIntent(context: Context, params: WebParams, chainId: Long?): Intent {
            return Intent(context, WebActivity::class.java).apply {
                putExtra(key, params)
                chainId?.let {
                    putExtra("chainId", it)
                }
            }
        }

        fun createIntent(context: Context, params: WebParams): Intent {
            return createIntent(context, params, null)
        }
    }

    /**
     * The one-millisecond delay moves the action into a later coroutine step, so it runs after
     * onCreate has returned rather than inside it.
     */
    private fun delayRun(action: () -> Unit) {
        lifecycleScope.launch {
            delay(1L)
            action()
        }
    }

    private fun setObserver() {
        launcherResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            isActivityResult = true
            LogUtils.i("onActivityResult", it.resultCode, it.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pn_activity_web)

        window.statusBarColor = getColor(android.R.color.transparent)

        setObserver()

        LogUtils.i("onCreate", intent.extras, intent.data)

        val file = if (!ParticleNetwork.isDarkMode) {
            com.zendetor.base.R.raw.loading_light
        } else {
            com.zendetor.base.R.raw.loading_dark
        }
        // Picks the light or dark loading animation from ParticleNetwork.isDarkMode.
        findViewById<LottieAnimationView>(R.id.lottieLoading)!!.setAnimation(file)

        try {
            // Without SDK initialisation the activity closes at once and no callback is invoked.
            if (!ParticleNetwork.isSdkInitialized) {
                finish()
                return
            }
            val rlMain = findViewById<RelativeLayout>(R.id.rlMain)!!
            // Tapping the background closes the screen only after the 3000 ms job completes;
            // earlier taps do nothing.
            lifecycleScope.launch {
                delay(3000)
            }.invokeOnCompletion {
                rlMain.setOnClickListener {
                    finish()
                }
            }
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey(key)) {
                    // 0 -> 1
                    rlMain.alpha = 0f
                    // Fades the layout from alpha 0 to 1 over 500 ms, starting after 300 ms.
                    rlMain.animate().alpha(1f).setDuration(500).setStartDelay(300).start()

                    this.webParams = intent.getParcelableExtra<Parcelable>(key) as WebParams

                    // Defaults to 0 when no chainId extra was put by createIntent.
                    val chainId = intent.getLongExtra("chainId", 0)

                    // The when yields a deferred action; the login and sign branches validate
                    // eagerly, so a missing field throws here and is reported by the catch below
                    // with code 10000.
                    val openPage: () -> Unit = when (webParams.webType) {
                        WebType.login -> {
                            if (webParams.loginType == null) {
                                throw RuntimeException("webParams.loginType must be not null!")
                            }
                            {
                                val loginType = webParams.loginType!!
                                val extParams = webParams.extParams!!
                                WebService.startLoginPage(this, launcherResult, loginType, extParams)
                            }
                        }

                        WebType.logout -> {
                            {
                                val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
                                WebService.buildUri(
                                    "logout",
                                    mapOf(
                                        "token" to userInfo!!.token,
                                    ),
                                    "",
                                    ExternalLinkOpener(this, launcherResult),
                                    null,
                                )
                            }
                        }

                        WebType.signTransaction, WebType.singMessage, WebType.singMessageUnique, WebType.signAndSend -> {
                            if (webParams.signInput == null) {
                                throw RuntimeException("webParams.signInput must be not null!")
                            }
                            {
                                val params = webParams.signInput!!
                                // 0 means no chain was requested: "chain_id" then falls back to
                                // ParticleNetwork.getChainId() and targetChainId stays null. For
                                // chainId 137, "chain_id" is 137 and 137 is also passed as
                                // targetChainId.
                                val targetChainId = if (chainId.toInt() == 0) {
                                    null
                                } else {
                                    chainId
                                }
                                val map = mutableMapOf(
                                    "token" to ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!.token,
                                    "method" to params.method,
                                    "message" to params.message,
                                    "chain_id" to (targetChainId ?: ParticleNetwork.getChainId()),
                                )
                                // The "from" address is only added when the method is personal_sign or
                                // an eth_signTypedData one.
                                if (params.method == SignInput.Method.personalSign.value || params.method.contains(
                                        SignInput.Method.signTypedData.toString()
                                    )
                                ) {
                                    map["from"] = ParticleNetworkAuth.getAddress(ParticleNetwork)
                                }
                                WebService.buildUri(
                                    WebService.signPath,
                                    map,
                                    "",
                                    ExternalUrlHandler(this, launcherResult),
                                    targetChainId
                                )
                            }
                        }

                        WebType.wallet -> {
                            {
                                // The third argument is the current chainInfo name, unlike the
                                // sign and logout branches, which pass an empty string.
                                WebService.buildUri(
                                    "wallet",
                                    mutableMapOf(
                                        "token" to ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!.token
                                    ),
                                    WebService.chainInfo!!.name,
                                    ExternalUrlLauncher(this, launcherResult),
                                    null
                                )
                            }
                        }

                        // Security opens immediately rather than through delayRun, and returns
                        // before the shared scheduling below.
                        WebType.security -> {
                            WebService.openAccountSecurity(this, launcherResult)
                            return
                        }

                        else -> {
                            // Any other web type leaves the screen open with nothing scheduled.
                            return
                        }
                    }
                    delayRun { openPage() }
                    return
                }
            }
            // Reached on a launch without the key extra, such as a redirect URI opening the
            // activity fresh: no data cancels the pending callback, otherwise the URI is passed
            // on.
            if (intent.data == null) {
                WebService.cancelCallback()
            } else {
                WebService.onUri(intent.data)
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including the validation ones above, reports failure code 10000 and
            // clears the callback so it is not reported again.
            WebService.callback?.failure(ErrorInfo(e.message ?: "an error occurred", 10000))
            WebService.callback = null
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the launcher registered in setObserver.
        launcherResult.unregister()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.i("onNewIntent", intent.data)
        isNewIntent = true
        // A redirect delivered to the running instance completes the flow; isNewIntent keeps
        // onResume from also reporting a cancel.
        WebService.onUri(intent.data)
        finish()
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.i("onRestart")
        isRestart = true
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(
            "onResume",
            "isRestart:${isRestart}, isNewIntent:${isNewIntent}, isActivityResult:${isActivityResult}" + ",isFinishing:${isFinishing}"
        )
        // While the device is locked no cancel check is scheduled for this resume.
        if ((getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) return
        // The check runs 300 ms later. A first resume after onCreate has both isRestart and
        // isActivityResult false and reports nothing; a resume after a launched page returns,
        // without a new intent, reports "canceled by user" with code 2100.
        lifecycleScope.launch {
            delay(300)
            // Returning without a new intent after a restart or an activity result means the user backed out
            if (!isNewIntent && (isRestart || isActivityResult) && !isFinishing) {
                withContext(Dispatchers.Main) {
                    WebService.callback?.failure(ErrorInfo("canceled by user", 2100))
                    // Cleared so the cancel is delivered at most once.
                    WebService.callback = null
                    finish()
                }
            }
        }
    }

}
