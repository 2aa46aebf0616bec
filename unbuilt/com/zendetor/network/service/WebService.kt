/*
 * Builds and opens the hosted auth pages for login, logout, account security, wallet creation and
 * signing, then reads the result that comes back and hands it to the waiting caller. Public entry
 * points such as login, logout or signMessage store one WebServiceCallback in mWebCallback and
 * start WebActivity with a WebParams. The matching *Web methods collect a token and call
 * parameters, pass them to buildUri, and open the resulting URI through BrowserUtils with the
 * caller's ActivityResultLauncher. buildUri creates a fresh secretKey each time, and setResultUri
 * must later read the returned fragment with that same key. Every outcome, whether success, error,
 * exception or webClosed, clears mWebCallback, so one request gets one reply.
 */
package com.zendetor.network.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import com.blankj.utilcode.util.d_2
import com.zendetor.base.ChainInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ThemeEnum
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.browser.utils.auth.BrowserUtils
import com.zendetor.network.ParticleNetworkAuth
import com.zendetor.network.R
import com.zendetor.network.SignTypedDataVersion
import com.zendetor.network.controller.WebActivity
import com.zendetor.network.controller.WebParams
import com.zendetor.network.controller.WebType
import com.zendetor.network.service.model.LoginOutput
import com.zendetor.network.service.model.SignInput
import com.zendetor.network.service.model.SignOutput
import com.zendetor.network.service.model.UserInfo
import com.zendetor.network.service.model.WalletCreateOutput
import com.zendetor.network.service.model.WebOutput
import com.zendetor.network.service.model.WebServiceError
import com.zendetor.network.utils.OkHttpUtils
import com.zendetor.network.utils.PNDeviceUtil
import com.zendetor.network.utils.auth.getSupportAuthParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import u1.e_2
import u1.h_2

import java.util.UUID

/**
 * Process-wide singleton, so the key, the pending callback and the chosen chain are shared by all
 * callers and hold only the latest request.
 */
internal object WebService {
    /**
     * Longest params string still sent inline in the URI; longer ones go through an auth session
     * upload instead.
     */
    private const val dataMaxLen = 10000

    /**
     * Chain passed to walletCreate; walletCreateWeb reads it with !!, so walletCreate must run
     * first.
     */
    private var preChangeChainInfo: ChainInfo? = null
    /**
     * Key from the latest buildUri, reused by setResultUri; until buildUri runs, reading it
     * throws, which setResultUri's catch reports as error 10000.
     */
    private lateinit var secretKey: String

    /**
     * Single pending callback; the public methods store the caller's typed callback here under an
     * unchecked cast.
     */
    private var mWebCallback: WebServiceCallback<WebOutput>? = null


    /**
     * Merges common project and device fields with the caller's map, passes them through h_2.h and
     * e_2.d with a fresh key, and reports the URI through callback, either at once or later on the
     * main thread.
     */
    private fun buildUri(context: Context, path: String, map: Map<String, Any?>? = null, chainName: String = "", callback: BuildUriCallback) {
        // build uri info
        val commonQueryParams = mutableMapOf<String, Any?>()
        commonQueryParams["project_uuid"] = ParticleNetwork.getProjectUUID(context)
        commonQueryParams["project_client_key"] = ParticleNetwork.getProjectClientID(context)
        commonQueryParams["project_app_uuid"] = ParticleNetwork.getProjectAppUUID(context)
        commonQueryParams["sdk_version"] = "android_0.10.2"
        commonQueryParams["device_id"] = UserConfigService.deviceId
        // An empty chainName falls back to the current chain; walletCreateWeb passes one to target
        // a chain before it is switched to.
        commonQueryParams["chain_name"] = if(TextUtils.isEmpty(chainName)) ParticleNetwork.getChainName() else chainName

        var login_form_mode = false
        // The value must be a String; only "true" becomes true, so "false", "TRUE" or a missing
        // key all give false.
        if(map != null && map.containsKey("login_form_mode")) {
            login_form_mode = map["login_form_mode"] as String == "true"
        }
        // When map is non-null, login_form_mode is always written back as a Boolean. Caller keys
        // are added after the common ones, so a caller key such as chain_name replaces the common
        // value.
        val pathParams = map?.toMutableMap()
        pathParams?.put("login_form_mode", login_form_mode)
        pathParams?.let {
            commonQueryParams.putAll(it)
        }
        val queryParams = h_2.h(commonQueryParams)
        // A UUID without its four dashes gives 32 uppercase characters, appended after the params
        // in the URI.
        secretKey = UUID.randomUUID().toString()
            .replace("-", "")
            .uppercase()
        // 加密 queryParams
        val encryptQueryParams = e_2.d(queryParams.toByteArray(), secretKey.toByteArray(), "AES/ECB/PKCS7PADDING", null)
        // The page path goes in the fragment, so "login" yields a URI ending in #/login with the
        // query string before it.
        val uriBuilder = Uri.parse("https://auth.wallet-sdk.example")
            .buildUpon()
            .encodedFragment("/${path}")
            .appendQueryParameter("encoding", "base64")
            .appendQueryParameter("display_wallet", ParticleNetworkAuth.getDisplayWallet(ParticleNetwork).toString())
            .appendQueryParameter(
                "theme_type",
                if (ParticleNetworkAuth.getAppearence(ParticleNetwork) == ThemeEnum.SYSTEM) {
                    // SYSTEM appearance follows the device night mode; any other appearance sends
                    // its own value.
                    if (PNDeviceUtil.isNightMode()) "dark" else "light"
                } else {
                    ParticleNetworkAuth.getAppearence(ParticleNetwork).value
                },
            )
            .appendQueryParameter("language", ParticleNetwork.getAppliedLanguage().locale!!.toString())
            .appendQueryParameter("security_account", h_2.h(ParticleNetworkAuth.getSecurityAccountConfig()))
        val encryptedQueryParamsStr = String(encryptQueryParams)
        // For example, a 10,001-character string takes the session branch, while exactly 10,000
        // stays inline.
        if (encryptedQueryParamsStr.length > dataMaxLen) {
            // too long for the uri: upload the data and pass the returned session key instead
            CoroutineScope(Dispatchers.IO).launch {
                // Runs on the IO dispatcher; the URI is finished and delivered on Main, so
                // callback.success may run after buildUri has returned.
                val sessionKey = OkHttpUtils.authSessions("${encryptedQueryParamsStr}${secretKey}")
                withContext(Dispatchers.Main) {
                    uriBuilder.appendQueryParameter("params", "session_key_${sessionKey}")
                    val uri = uriBuilder
                        .build()
                    callback.success(uri)
                }
            }
        } else {
            // Inline form: the params string directly followed by the 32-character key.
            uriBuilder.appendQueryParameter("params", "${encryptedQueryParamsStr}${secretKey}")
            val uri = uriBuilder
                .build()
            callback.success(uri)
        }
    }

    private fun getSignPath(): String {
        // EVM chains share one path; otherwise the chain name is used, so a chain named "solana"
        // gives "solana/sign".
        return if (ParticleNetwork.isEvmChain()) "evm-chain/sign" else "${ParticleNetwork.getChainName()}/sign"
    }

    /**
     * Starts the login page with extras taken from the supportAuthType bit value; the result later
     * arrives through setResultUri.
     */
    fun login(
        loginType: LoginType,
        account: String,
        supportAuthType: Int = SupportAuthType.NONE.value,
        loginFormMode: Boolean = false,
        prompt: LoginPrompt? = null,
        loginCallback: WebServiceCallback<LoginOutput>
    ) {
        mWebCallback = loginCallback as WebServiceCallback<WebOutput>
        val extras = getSupportAuthParams(supportAuthType)
        if (!TextUtils.isEmpty(account)) {
            extras["account"] = account
        }
        // Sent as the string "true" or "false", which is the form buildUri converts back to a
        // Boolean.
        extras["login_form_mode"] = loginFormMode.toString()
        prompt?.let {
            extras["prompt"] = it.value
        }
        val webParams = WebParams(WebType.login, loginType, null, extras)
        ParticleNetwork.getContext().let {
            val intent = WebActivity.createIntent(it, webParams)
            // NEW_TASK is needed because the application context from ParticleNetwork is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    /**
     * Same as the other login, but auth types come from a list joined with commas, so
     * ["email","phone"] becomes "email,phone".
     */
    fun login(
        loginType: LoginType,
        account: String,
        supportAuthTypeValues: List<String>,
        loginFormMode: Boolean = false,
        prompt: LoginPrompt? = null,
        loginCallback: WebServiceCallback<LoginOutput>
    ) {
        mWebCallback = loginCallback as WebServiceCallback<WebOutput>
        val mapParams: MutableMap<String, String> = mutableMapOf()
        mapParams["support_auth_types"] = supportAuthTypeValues.joinToString(",")
        if (!TextUtils.isEmpty(account)) {
            mapParams["account"] = account
        }
        mapParams["login_form_mode"] = loginFormMode.toString()
        prompt?.let {
            mapParams["prompt"] = it.value
        }
        val webParams = WebParams(WebType.login, loginType, null, mapParams)
        ParticleNetwork.getContext().let {
            val intent = WebActivity.createIntent(it



                , webParams)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    fun loginWeb(
        context: Context,
        launcherResult: ActivityResultLauncher<Intent>,
        loginType: LoginType,
        extMapParams: Map<String, String>,
    ) {
        // The login type enum is lowercased; extMapParams are added afterwards and can replace
        // login_type.
        val connectParams: MutableMap<String, Any?> = mutableMapOf("login_type" to loginType.toString().lowercase())
        if (extMapParams.isNotEmpty()) {
            connectParams.putAll(extMapParams)
        }
        buildUri(context, "login", connectParams,"", object : BuildUriCallback {
            override fun success(uri: Uri) {
                openAuthUri(context, launcherResult, uri)
            }
        })
    }

    /**
     * Stores the callback and opens WebActivity for logout; user data is cleared only once
     * setResultUri sees a logout redirect.
     */
    fun logout(logoutCallback: WebServiceCallback<WebOutput>) {
        mWebCallback = logoutCallback
        ParticleNetwork.getContext().let {
            val intent = WebActivity.createIntent(it, WebParams(WebType.logout, null, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    /**
     * Needs a logged-in user, since the token is read from user info with !!.
     */
    fun logoutWeb(
        context: Context,
        launcherResult: ActivityResultLauncher<Intent>,
    ) {
        val logoutParams: MutableMap<String, Any?> = mutableMapOf()
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!
        logoutParams["token"] = userInfo.token
        buildUri(context, "logout", logoutParams,"", object : BuildUriCallback {
            override fun success(uri: Uri) {
                openAuthUri(context, launcherResult, uri)
            }
        })
    }

    /**
     * The parameter shares the field's name, so the field is reached through WebService
     * explicitly.
     */
    fun security(mWebCallback: WebServiceCallback<WebOutput>?) {
        WebService.mWebCallback = mWebCallback
        ParticleNetwork.getContext().let {
            val intent = WebActivity.createIntent(it, WebParams(WebType.security, null, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    fun securityWeb(
        context: Context,
        launcherResult: ActivityResultLauncher<Intent>,
    ) {
        val securityParams: MutableMap<String, Any?> = mutableMapOf()
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!
        securityParams["token"] = userInfo.token
        buildUri(context, "account/security", securityParams,"", object : BuildUriCallback {
            override fun success(uri: Uri) {
                openAuthUri(context, launcherResult, uri)
            }
        })
    }

    fun setResultUri(data: Uri?) {
        try {
            // A missing or empty fragment returns without calling or clearing the pending
            // callback.
            val encryptedMessage: String = data?.fragment?.takeIf { it.isNotEmpty() } ?: return
            val outputStr = String(e_2.b(encryptedMessage, secretKey.toByteArray(), "AES/ECB/PKCS7PADDING", null))
            var message = h_2.b(outputStr, WebOutput::class.java)
            if (message.error != null) {
                // Codes 8005 and 10005 also clear the local session, but only while a user is
                // logged in; the failure is reported either way.
                if (ParticleNetworkAuth.isLogin(ParticleNetwork)) when (message.error!!.code) {
                    8005, 10005 -> UserConfigService.logout()
                }
                mWebCallback?.failure(
                    WebServiceError(message.error!!.message!!, message.error!!.code)
                )
                mWebCallback = null
                return
            }
            // The first parse only reads error and redirectType; the same text is parsed again
            // into the concrete output type.
            when (message.redirectType) {
                RedirectType.login.value -> {
                    val out = h_2.b(outputStr, LoginOutput::class.java)
                    UserConfigService.userInfo =
                        UserInfo.fromLoginOutput(out)
                    // Records the browser used for login; openAuthUri passes it on for later
                    // pages.
                    UserConfigService.setLoginBrowserPackage()
                    mWebCallback?.success(out)
                    AnalyticsService.logWithParticle(AnalyticsAction.LOGIN)
                }
                RedirectType.logout.value -> {
                    UserConfigService.logout()
                    mWebCallback?.success(message)
                }
                // Wallet results are matched on the WebType name, not on a RedirectType value.
                WebType.wallet.toString() -> {
                    val out = h_2.b(
                        outputStr,
                        WalletCreateOutput::class.java
                    )
                    message = out
                    UserConfigService.userInfo =
                        UserConfigService.userInfo!!.patchWallets(out.wallets)
                    mWebCallback?.success(message as WalletCreateOutput)
                }
                else -> {
                    val out = h_2.b(outputStr, SignOutput::class.java)
                    mWebCallback?.success(out)
                    AnalyticsService.logWithParticle(AnalyticsAction.SIGN)
                }
            }
            mWebCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse or key failure reaches the caller as code 10000 with the exception
            // message, or a default text when it has none.
            mWebCallback?.failure(
                WebServiceError(e.message ?: "an error occurred", 10000)
            )
            mWebCallback = null
        }
    }

    fun signAllTransactions(
        message: List<String>,
        signTransactionCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signTransactionCallback as WebServiceCallback<WebOutput>
        // The whole list is passed through h_2.h to fill the single message field.
        val signInput = SignInput(
            method = SignInput.Method.signAllTransactions.value,
            message = h_2.h(message),
        )
        startSign(signInput, WebType.signTransaction)
    }

    fun signAndSendTransaction(
        message: String,
        signAndSendCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signAndSendCallback as WebServiceCallback<WebOutput>
        // EVM chains use the eth send method; other chains use signAndSendTransaction.
        val method = if (ParticleNetwork.isEvmChain()) {
            SignInput.Method.ethSendTransaction
        } else SignInput.Method.signAndSendTransaction
        val signInput = SignInput(
            method = method.value,
            message = message
        )
        startSign(signInput, WebType.signAndSend)
    }

    fun signMessage(
        message: String,
        signMessageCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signMessageCallback as WebServiceCallback<WebOutput>
        // EVM chains use personal sign; other chains use plain signMessage.
        val method = if (ParticleNetwork.isEvmChain()) {
            SignInput.Method.personalSign
        } else SignInput.Method.signMessage
        val signInput = SignInput(
            method = method.value,
            message = message
        )
        startSign(signInput, WebType.singMessage)
    }

    fun signTransaction(
        message: String,
        signTransactionCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signTransactionCallback as WebServiceCallback<WebOutput>
        val signInput = SignInput(
            method = SignInput.Method.signTransaction.value,
            message = message
        )
        startSign(signInput, WebType.signTransaction)
    }


    fun signTypedData(
        message: String,
        version: SignTypedDataVersion,
        callback: WebServiceCallback<SignOutput>,
    ) {
        mWebCallback = callback as WebServiceCallback<WebOutput>
        // The version name is lowercased, so a version whose name is V4 gives
        // eth_signTypedData_v4.
        val method = "eth_signTypedData_${version.toString().lowercase()}"
        val signInput = SignInput(
            method = method,
            message = message
        )
        startSign(signInput, WebType.singMessage)
    }

    fun signWeb(
        context: Context,
        launcherResult: ActivityResultLauncher<Intent>,
        input: SignInput,
    ) {
        val signParams: MutableMap<String, Any?> = mutableMapOf()
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!
        signParams["token"] = userInfo.token
        signParams["method"] = input.method
        signParams["message"] = input.message
        signParams["chain_id"] = ParticleNetwork.getChainId()
        // Personal sign and typed data methods also send the current address as from; the typed
        // data check is a substring match on the method.
        if(input.method == SignInput.Method.personalSign.value || input.method.contains(SignInput.Method.signTypedData.toString())) {
            signParams["from"] = ParticleNetworkAuth.getAddress(ParticleNetwork)
        }
        buildUri(context, getSignPath(), signParams,"", object : BuildUriCallback {
            override fun success(uri: Uri) {
                openAuthUri(context, launcherResult, uri)
            }
        })
    }

    fun walletCreate(
        chainInfo: ChainInfo,
        walletCreateCallback: WebServiceCallback<WalletCreateOutput>
    ) {
        preChangeChainInfo = chainInfo
        mWebCallback = walletCreateCallback as WebServiceCallback<WebOutput>
        ParticleNetwork.getContext().let {
            val intent = WebActivity.createIntent(it, WebParams(WebType.wallet, null, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    fun walletCreateWeb(
        context: Context,
        launcherResult: ActivityResultLauncher<Intent>,
    ) {

        val walletCreateParams: MutableMap<String, Any?> = mutableMapOf()
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)!!
        walletCreateParams["token"] = userInfo.token
        // The chain stored by walletCreate overrides the default chain_name in buildUri.
        val chainName = preChangeChainInfo!!.chainName.toString().lowercase()
        buildUri(context, "wallet", walletCreateParams,chainName, object : BuildUriCallback {
            override fun success(uri: Uri) {
                openAuthUri(context, launcherResult, uri)
            }
        })
    }

    /**
     * Reports cancellation with 2100 unless a code is given, then clears the callback so a later
     * result is not delivered twice.
     */
    fun webClosed(errCode: Int = 2100) {
        mWebCallback?.failure(
            WebServiceError("canceled by user", errCode)
        )
        mWebCallback = null
    }

    /**
     * Sign pages slide in from below; the sign input travels in WebParams for the page to read.
     */
    private fun startSign(
        signInput: SignInput,
        type: WebType,
    ) {
        ParticleNetwork.getContext().let {
            val intent = WebActivity.createIntent(it, WebParams(type, null, signInput))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    ParticleNetwork.getContext(),
                    R.anim.app_slide_in_up,
                    0
                ).toBundle()
            )
        }
    }

    private fun openAuthUri(context: Context, launcherResult: ActivityResultLauncher<Intent>, uri: Uri) {
        d_2.i("openAuthUri: $uri")
        val loginPkg = UserConfigService.loginBrowserPackage
        loginPkg.let {
            d_2.i("loginPkg: $it")
        }
        // context must be an AppCompatActivity, or the cast throws.
        BrowserUtils.loadAuthURI(context as AppCompatActivity, launcherResult, uri, loginPkg)
    }

    /**
     * Functional interface, so buildUri callers may pass a lambda or an object as done above.
     */
    fun interface BuildUriCallback {
        fun success(uri: Uri)
    }
}
