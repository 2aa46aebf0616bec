/*
 * Runs the browser-based auth flow. login, signTypedData, openAccountSecurity and startLoginPage
 * gather parameters. buildUri serializes them to JSON, encrypts them under a freshly generated
 * secretKey and attaches them, with theme, language and project settings, to an auth URI handed to
 * a UriCallback. The reply comes back as a deep link whose fragment onUri decrypts with that same
 * secretKey, so only a reply to the latest buildUri call can be read. One shared callback, set
 * before the page opens, receives the outcome; onUri and cancelCallback invoke it at most once and
 * then clear it.
 */
package com.zendetor.network

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ThemeEnum
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.browser.utils.auth.BrowserUtils
import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletCreateOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.model.LoginAuthorization
import com.zendetor.base.model.LoginPrompt
import com.zendetor.base.model.LoginType
import com.zendetor.base.model.SupportAuthType
import com.zendetor.base.model.UserInfo
import com.zendetor.base.utils.ChainUtils
import com.zendetor.base.utils.PNDeviceUtil
import com.zendetor.base.utils.PrefUtils
import com.zendetor.base.utils.getDefaultBrowserPkg
import com.zendetor.network.controller.WebActivity
import com.zendetor.network.controller.WebParams
import com.zendetor.network.controller.WebType
import com.zendetor.network.service.RedirectType
import com.zendetor.network.service.model.SignInput
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.zendetor.base.utils.GsonUtils
import com.walletconnect.AesBase64
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.particle.chains.ChainInfo

object WebService {

    /**
     * Pending receiver shared by login, signTypedData, onUri and cancelCallback. A new request
     * replaces an unanswered one without notifying it.
     */
    var callback: WebServiceCallback<Any?>? = null
    /**
     * Replaced on every buildUri call. Reading it before any buildUri throws, which onUri turns
     * into a failure through its catch block.
     */
    private lateinit var secretKey: String
    var chainInfo: ChainInfo? = null

    /**
     * Lets BuildUriCoroutine tie the session-key request to the key of the current buildUri call.
     */
    fun getSecretKey(): String {
        return secretKey
    }

    /**
     * Adapts openAuthUri to UriCallback, so buildUri's result, even when it arrives later, opens
     * straight in the browser launcher.
     */
    class LauncherUriCallback(val context: Context, val launcher: ActivityResultLauncher<Intent>?) : UriCallback {
        override fun onUri(uri: Uri) {
            openAuthUri(context, launcher, uri)
        }
    }

    /**
     * Precondition: context must be an AppCompatActivity and launcher non-null, otherwise the cast
     * or the !! below throws.
     */
    @JvmStatic
    fun openAuthUri(context: Context, launcher: ActivityResultLauncher<Intent>?, uri: Uri) {
        LogUtils.i("openAuthUri: $uri")
        val loginPkg = DeviceBrowserInfo.getBrowserPackage()
        LogUtils.i("loginPkg: $loginPkg")
        BrowserUtils.loadAuthURI(
            context as AppCompatActivity,
            launcher!!,
            uri,
            loginPkg
        )
    }

    /**
     * handle deep link
     */
    fun onUri(uri: Uri?) {
        // Any exception below, such as failed decryption, malformed JSON or an unset secretKey,
        // ends in the catch block as a failure with a fixed code.
        try {
            val dataStr = uri?.fragment
            // A link without a fragment carries no payload; it is ignored and any pending callback
            // stays in place.
            if (dataStr == null || dataStr.isEmpty()) {
                return
            }

            val decryptBytes = AesBase64.decrypt(
                dataStr,
                secretKey.toByteArray(Charsets.UTF_8),
                "AES/ECB/PKCS7PADDING",
                null
            )
            val decryptedData = String(decryptBytes, Charsets.UTF_8)
            // The JSON is read once as WebOutput to find error and redirectType, then reparsed
            // below into the type that redirectType selects.
            val remoteOutput = GsonUtils.fromJson(decryptedData, WebOutput::class.java)

            if (remoteOutput.error != null) {
                // For these two codes all stored settings, including user_info, are wiped before
                // the failure is reported.
                if (remoteOutput.error!!.code == ErrorInfo.INVALID_TOKEN || remoteOutput.error!!.code == 8005) {
                    PrefUtils.clearAll()
                }
                callback?.failure(ErrorInfo(remoteOutput.error!!.message, remoteOutput.error!!.code))
                callback = null
                return
            }

            // login, logout and wallet are matched by name; any other redirectType, including
            // null, is treated as a signing result.
            if (remoteOutput.redirectType == RedirectType.login.value) {
                val userInfo = GsonUtils.fromJson(decryptedData, UserInfo::class.java)
                // The saved user_info is what the wallet branch later reads back; the current
                // default browser package is recorded beside it.
                PrefUtils.setSettingString("user_info", GsonUtils.toJson(userInfo))
                val context = Utils.getApp()
                val defaultPkg = context.getDefaultBrowserPkg()
                PrefUtils.setSettingString("browser_package", defaultPkg)
                AnalyticsService.pageLoginSuccessBack()
                callback?.success(userInfo)
                AnalyticsService.logWithParticle(AnalyticsAction.LOGIN)
            } else if (remoteOutput.redirectType == RedirectType.logout.value) {
                PrefUtils.clearAll()
                callback?.success(remoteOutput)
            } else if (remoteOutput.redirectType == WebType.wallet.toString()) {
                val walletOutput = GsonUtils.fromJson(decryptedData, WalletCreateOutput::class.java)
                var userInfoStr = PrefUtils.getSettingString("user_info", "")
                var userInfo: UserInfo? = null
                if (!userInfoStr.isNullOrEmpty()) {
                    try {
                        userInfo = GsonUtils.fromJson(userInfoStr, UserInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                userInfo!!.wallets = walletOutput.wallets
                PrefUtils.setSettingString("user_info", GsonUtils.toJson(userInfo))
                callback?.success(walletOutput)
            } else {
                val signOutput = GsonUtils.fromJson(decryptedData, SignOutput::class.java)
                AnalyticsService.pageSignSuccessBack()
                callback?.success(signOutput)
                AnalyticsService.logWithParticle(AnalyticsAction.SIGN)
            }
            // Cleared after every successful branch, so a repeated deep link finds no callback to
            // invoke.
            callback = null
        } catch (e: Exception) {
            e.printStackTrace()
            val message = e.message ?: "an error occurred"
            callback?.failure(ErrorInfo(message, 10000))
            callback = null
        }
    }

    fun login(
        loginType: LoginType,
        account: String,
        supportAuthType: Int,
        initialSelection: LoginPrompt?,
        loginCallback: WebServiceCallback<Any?>,
        authorization: LoginAuthorization?
    ) {
        AnalyticsService.pageLoginButtonClick()
        val context = ParticleNetwork.getContext()
        // Stored before the page opens, so onUri or cancelCallback can answer it when the page
        // returns.
        this.callback = loginCallback
        val dataMap = mutableMapOf<String, String>()
        val supportAuthTypes = mutableListOf<String>()
        // Each set bit adds that type's toString() form, in the order of these checks. For
        // example, a mask with only the GOOGLE and EMAIL bits yields GOOGLE's form, a comma, then
        // EMAIL's. A mask of 0 leaves support_auth_types out.
        if (supportAuthType and SupportAuthType.APPLE.value != 0) {
            supportAuthTypes.add(SupportAuthType.APPLE.toString())
        }
        if (supportAuthType and SupportAuthType.GOOGLE.value != 0) {
            supportAuthTypes.add(SupportAuthType.GOOGLE.toString())
        }
        if (supportAuthType and SupportAuthType.FACEBOOK.value != 0) {
            supportAuthTypes.add(SupportAuthType.FACEBOOK.toString())
        }
        if (supportAuthType and SupportAuthType.TWITTER.value != 0) {
            supportAuthTypes.add(SupportAuthType.TWITTER.toString())
        }
        if (supportAuthType and SupportAuthType.DISCORD.value != 0) {
            supportAuthTypes.add(SupportAuthType.DISCORD.toString())
        }
        if (supportAuthType and SupportAuthType.GITHUB.value != 0) {
            supportAuthTypes.add(SupportAuthType.GITHUB.toString())
        }
        if (supportAuthType and SupportAuthType.TWITCH.value != 0) {
            supportAuthTypes.add(SupportAuthType.TWITCH.toString())
        }
        if (supportAuthType and SupportAuthType.MICROSOFT.value != 0) {
            supportAuthTypes.add(SupportAuthType.MICROSOFT.toString())
        }
        if (supportAuthType and SupportAuthType.LINKEDIN.value != 0) {
            supportAuthTypes.add(SupportAuthType.LINKEDIN.toString())
        }
        if (supportAuthType and SupportAuthType.PHONE.value != 0) {
            supportAuthTypes.add(SupportAuthType.PHONE.toString())
        }
        if (supportAuthType and SupportAuthType.EMAIL.value != 0) {
            supportAuthTypes.add(SupportAuthType.EMAIL.toString())
        }
        if (supportAuthTypes.size > 0) {
            dataMap["support_auth_types"] = supportAuthTypes.joinToString(",")
        }
        if (!TextUtils.isEmpty(account)) {
            dataMap["account"] = account
        }
        // Sent as the string false; buildUri reads this string and turns it into a Boolean.
        dataMap["login_form_mode"] = false.toString()
        if (initialSelection != null) {
            dataMap["prompt"] = initialSelection.value
        }
        if (authorization != null) {
            // Kept as a JSON string because dataMap holds only strings; buildUri parses it back
            // into an object.
            val str = GsonUtils.toJson(authorization)
            dataMap["authorization"] = str
        }

        val webParams = WebParams(WebType.login, loginType, null, dataMap)
        val intent = WebActivity.createIntent(context, webParams)
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openWebActivity(signIn: SignInput, type: WebType, chainId: Long?) {
        val context = ParticleNetwork.getContext()
        val webParams = WebParams(type, null, signIn)
        val intent = WebActivity.createIntent(context, webParams, chainId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activityOptions =
            ActivityOptionsCompat.makeCustomAnimation(
                ParticleNetwork.getContext(),
                R.anim.app_slide_in_up,
                0
            )
        context.startActivity(intent, activityOptions.toBundle())
    }

    fun signTypedData(
        message: String,
        version: SignTypedDataVersion,
        callback: WebServiceCallback<Any?>,
        chainId: Long?
    ) {
        this.callback = callback
        // V4Unique maps to v4_uniq; any other version uses its lowercased toString(), so a version
        // printing as V3 gives eth_signTypedData_v3.
        val v: String = if (version == SignTypedDataVersion.V4Unique) {
            "v4_uniq"
        } else {
            version.toString().lowercase(Locale.ROOT)
        }
        val signIn = SignInput("eth_signTypedData_$v", message)
        openWebActivity(signIn, WebType.singMessage, chainId)
    }

    interface UriCallback {
        fun onUri(uri: Uri)
    }

    /**
     * Delivers the URI either at once on the calling thread or, for large payloads, later on the
     * main thread. Because it replaces secretKey, replies to earlier calls can no longer be
     * decrypted.
     */
    fun buildUri(
        path: String,
        extParamMap: Map<String, Any>?,
        chainName: String?,
        uriCallback: UriCallback, chainId: Long?
    ) {
        // A null chainId falls back to the global chain id. chainInfo's name is used when
        // chainName is null or empty.
        val chainInfo = ChainUtils.getChainInfo(chainId ?: ParticleNetwork.getChainId())
        val baseMap = mutableMapOf<String, Any?>()
        baseMap["project_uuid"] = ParticleNetwork.projectUUID
        baseMap["project_client_key"] = ParticleNetwork.projectClientID
        baseMap["project_app_uuid"] = ParticleNetwork.projectAppUUID
        baseMap["sdk_version"] = "android_1.4.5"
        baseMap["device_id"] = DeviceBrowserInfo.getDeviceId()
        baseMap["chain_name"] = if (TextUtils.isEmpty(chainName)) chainInfo.name else chainName
        baseMap["chain_id"] = chainInfo.id


        var useParticleView = false
        // Only the exact string true turns the flag on; a non-string value makes the cast throw.
        // The copy then carries a Boolean, so the JSON holds true or false unquoted. With a null
        // extParamMap the key is omitted.
        if (extParamMap != null && extParamMap.containsKey("login_form_mode")) {
            useParticleView = extParamMap["login_form_mode"] as String == "true"
        }
        val extParamMapCopy = if (extParamMap == null) null else extParamMap.toMutableMap()
        extParamMapCopy?.set(
            "login_form_mode",
            useParticleView
        )
        // Extra parameters are merged last, so they override base keys of the same name.
        extParamMapCopy?.let { baseMap.putAll(it) }
        // authorization is sent as an object, not as a JSON string
        if (baseMap.containsKey("authorization")) {
            // Accepts only the JSON string form that login writes; the cast throws for any other
            // value type.
            val authorization = baseMap["authorization"] as String
            val loginAuthorization =
                GsonUtils.fromJson(authorization, LoginAuthorization::class.java)
            baseMap["authorization"] = loginAuthorization
        }

        val paramsJson = GsonUtils.toJson(baseMap)

        // A UUID without its four hyphens leaves 32 uppercase hex characters, i.e. 32 UTF-8 bytes,
        // which AES takes as a 256-bit key.
        secretKey = UUID.randomUUID().toString().replace("-", "").uppercase(Locale.ROOT)
        val encrypt = AesBase64.encrypt(
            paramsJson.toByteArray(Charsets.UTF_8),
            secretKey.toByteArray(Charsets.UTF_8),
            "AES/ECB/PKCS7PADDING",
            null
        )
        // The path is placed in the fragment with a leading slash; the query parameters follow
        // through the builder.
        val authUrlBuilder =
            Uri.parse("https://auth.particle.network").buildUpon()
                .encodedFragment("/$path")
                .appendQueryParameter("encoding", "base64")
        val service = ParticleNetworkAuth
        authUrlBuilder.appendQueryParameter("display_wallet", service.isDisplayWallet.toString())
        // An appearance set on service wins. Otherwise the global setting applies, and SYSTEM is
        // resolved to dark or light from the current night mode.
        val appearenceStr: String = if (service.appearence == null) if (ParticleNetwork.getAppearence() == ThemeEnum.SYSTEM) if (PNDeviceUtil.isNightMode()) "dark" else "light" else ParticleNetwork.getAppearence().value else service.appearence!!.value
        authUrlBuilder.appendQueryParameter("theme_type", appearenceStr)
        authUrlBuilder.appendQueryParameter(
            "language",
            ParticleNetwork.getLanguage().locale.toString()
        )
        authUrlBuilder.appendQueryParameter(
            "security_account",
            GsonUtils.toJson(ParticleNetwork.securityAccountConfig)
        )
        authUrlBuilder.appendQueryParameter(
            "fiat_coin",
            with(ParticleNetwork) { getFiatCoin() }.name
        )
        // The erc4337 parameter is added only in AA mode, as JSON holding the provider's API name
        // and version.
        if (ParticleNetwork.isAAModeEnable) {
            val aaService = ParticleNetwork.getAAService()
            val iaaProvider = aaService.getIAAProvider()
            val erc4337Map = mapOf(
                "name" to iaaProvider.apiName,
                "version" to iaaProvider.version
            )
            authUrlBuilder.appendQueryParameter("erc4337", GsonUtils.toJson(erc4337Map))
        }

        val encryptStr = String(encrypt, Charsets.UTF_8)
        // large payloads are exchanged for a session key off the main thread
        if (encryptStr.length > 10000) {
            // buildUri returns at once; uriCallback runs later, on the main thread, once the
            // session key is returned.
            CoroutineScope(Dispatchers.IO).launch {
                BuildUriCoroutine.buildUri(encryptStr, authUrlBuilder, uriCallback)
            }
        } else {
            // Short payloads travel inline, with secretKey appended after the ciphertext.
            authUrlBuilder.appendQueryParameter("params", encryptStr + secretKey)
            val uri = authUrlBuilder.build()
            uriCallback.onUri(uri)
        }
    }

    val signPath: String
        get() {
            // EVM chains share one path; any other chain uses its name, so a chain name X gives
            // X/sign.
            return if (ParticleNetwork.isEvmChain) {
                "evm-chain/sign"
            } else {
                ParticleNetwork.getChainName()
                    .toString() + "/sign"
            }
        }

    /**
     * Reports a user cancellation with a fixed code to the pending callback, if any, then clears
     * it so a later deep link cannot answer it again.
     */
    fun cancelCallback() {
        if (callback != null) {
            callback!!.failure(ErrorInfo("canceled by user", 2200))
        }
        callback = null
    }

    fun openAccountSecurity(context: Context, launcherResult: ActivityResultLauncher<Intent>) {
        val paramMap = mutableMapOf<String, Any>()
        val userInfo = ParticleNetworkAuth.getUserInfo(ParticleNetwork)
        // Requires a logged-in user, because the stored token is read through !!. The empty
        // chainName passed next makes buildUri use the chain's own name.
        paramMap["token"] = userInfo!!.token
        buildUri("account/security", paramMap, "", LauncherUriCallback(context, launcherResult), null)
    }

    fun startLoginPage(context: WebActivity,
                       launcherResult: ActivityResultLauncher<Intent>,
                       loginType: LoginType,
                       extMapParams: Map<String, String>) {
        val paramMap = mutableMapOf(
            "login_type" to loginType.toString().lowercase(Locale.ROOT)
        )
        // Entries in extMapParams are merged after login_type and replace it if they carry the
        // same key.
        if (extMapParams.isNotEmpty()) {
            paramMap.putAll(extMapParams)
        }
        buildUri("login", paramMap, "", ExternalLinkHandler(context, launcherResult), null)
    }
}
