/*
 * Opens http and https URIs in a Custom Tab, choosing the browser package from a mode string or
 * the device default, and falling back to a plain ACTION_VIEW intent when no Custom Tabs browser
 * is listed. warmUp binds to the first Custom Tabs browser and keeps the client and session in
 * shared fields. Tabs built later by createCustomTab attach to that session, or to none if it has
 * not connected yet. The auth paths launch through the caller's ActivityResultLauncher and size
 * the tab by ParticleNetworkBrowser.percent, while loadURI starts the tab itself. Other schemes
 * are ignored, and exceptions are printed rather than rethrown.
 */
package com.zendetor.base.browser.utils.auth

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.browser.ParticleNetworkBrowser
import com.zendetor.base.utils.getCustomTabsBrowsers
import com.zendetor.base.utils.getDefaultBrowser
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import android.content.res.Resources
import com.zendetor.base.R

@Keep
object BrowserUtils {
    /**
     * Both fields are set in the connection callback and cleared on disconnect, so they stay null
     * until the service connects.
     */
    private var mSession: CustomTabsSession ?= null
    private var mClient: CustomTabsClient ?= null

    private fun bindCustomTabService(context: Context, uri: Uri) {
        // The guard checks only mClient, which is set in the connection callback rather than when
        // the bind is requested.
        if (mClient != null)
            return

        val pkgNameList = context.getCustomTabsBrowsers()
        if (pkgNameList.isEmpty()) {
            return
        }
        // On connection it warms up the browser, opens a session and hints that uri may load soon
        // so the browser can prepare it.
        CustomTabsClient.bindCustomTabsService(context, pkgNameList[0], object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: CustomTabsClient
            ) {
                mClient = client
                mClient!!.warmup(0)
                mSession = mClient!!.newSession(CustomTabsCallback())
                mSession?.mayLaunchUrl(uri, null, null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                mClient = null
                mSession = null
            }
        })
    }

    /**
     * heightPx is the tab's initial height in pixels.
     */
    private fun createCustomTab(activity: Activity, heightPx: Int): CustomTabsIntent {
        // A null session is accepted here, giving a tab not tied to the warmed-up connection; a 0
        // animation resource means no animation for that side.
        val builder = CustomTabsIntent.Builder(mSession)
            .setInitialActivityHeightPx(heightPx)
            .setShowTitle(true)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
            .setStartAnimations(activity, R.anim.pn_slide_in_bottom, 0)
            .setExitAnimations(activity, 0, R.anim.pn_slide_out_bottom)
        return builder.build()
    }

    private fun loadUrlCustomTabPkg(activity: Activity, result: ActivityResultLauncher<Intent>, uri: Uri, loginPkg: String) {
        try {
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return // Only web uri

            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            // Example: 2400 px × 0.9 = 2160.0, which toInt() makes 2160; a height that is not
            // positive uses 1800.
            val heightPx = if(screenHeight > 0) screenHeight * ParticleNetworkBrowser.percent else 1800

            try {
                // The first attempt targets loginPkg without checking that it supports Custom
                // Tabs; if building or launching throws, the catch builds the request again.
                val customTab = createCustomTab(activity, heightPx.toInt())
                customTab.intent.setPackage(loginPkg)
                customTab.intent.setData(uri)
                result.launch(customTab.intent)
            }catch (e: Exception) {
                // On retry, loginPkg is kept only if it is a listed Custom Tabs browser; otherwise
                // the first listed browser is used.
                val pkgNameList = activity.getCustomTabsBrowsers()

                val request =
                if(pkgNameList.contains(loginPkg)) {
                    val customTab = createCustomTab(activity, heightPx.toInt())
                    customTab.intent.setPackage(loginPkg)
                    customTab.intent.setData(uri)
                    customTab.intent
                } else {
                    // fall back to the first custom tab browser, if any
                    if(pkgNameList.isEmpty()) {
                        // This result comes back through the activity's onActivityResult with
                        // request code 1, not through the launcher.
                        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 1)
                        return
                    }
                    val customTab = createCustomTab(activity, heightPx.toInt())
                    customTab.intent.setPackage(pkgNameList[0])
                    customTab.intent.setData(uri)
                    customTab.intent
                }
                result.launch(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadUrlUnSet(activity: Activity, result: ActivityResultLauncher<Intent>, uri: Uri) {
        try {
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return // Only web uri

            // The default browser is used only when it also supports Custom Tabs.
            val defaultPkg = activity.getDefaultBrowser()
            val pkgNameList = activity.getCustomTabsBrowsers()

            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            val heightPx = if(screenHeight > 0) screenHeight * ParticleNetworkBrowser.percent else 1800

            val request =
            if(pkgNameList.contains(defaultPkg)) {
                val customTab = createCustomTab(activity, heightPx.toInt())
                customTab.intent.setPackage(defaultPkg)
                customTab.intent.setData(uri)
                customTab.intent
            } else {
                // fall back to the first custom tab browser, if any
                if(pkgNameList.isEmpty()) {
                    // As in the package path, the fallback goes through startActivityForResult, so
                    // the launcher gets no callback.
                    activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 1)
                    return
                }

                val customTab = createCustomTab(activity, heightPx.toInt())
                customTab.intent.setPackage(pkgNameList[0])
                customTab.intent.setData(uri)
                customTab.intent
            }
            result.launch(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Custom Tabs are skipped entirely here, and the launcher is not used.
     */
    private fun loadUrlNoCustomTab(activity: Activity, uri: Uri) {
        try {
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 1)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadAuthURI(activity: Activity, launcherResult: ActivityResultLauncher<Intent>,uri: Uri, loginPkg: String) {
        // loginPkg works as a mode: "unset" picks the browser by default, "no_customTab" opens a
        // plain view intent, and any other value is treated as a package name.
        if(loginPkg == "unset") {
            loadUrlUnSet(activity, launcherResult, uri)
        } else if(loginPkg == "no_customTab") {
            loadUrlNoCustomTab(activity, uri)
        } else {
            // specified package
            loadUrlCustomTabPkg(activity, launcherResult, uri, loginPkg)
        }
    }

    /**
     * Chooses the browser as loadUrlUnSet does, but launches without a result launcher and at full
     * screen height.
     */
    fun loadURI(activity: Activity, uri: Uri) {
        try {
            // 1. 验证目标 uri
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return // Only web uri

            // 2. 获取默认浏览器
            val defaultPkg = activity.getDefaultBrowser()
            val pkgNameList = activity.getCustomTabsBrowsers()
            LogUtils.i("Browsers", defaultPkg, pkgNameList)

            // Unlike the auth paths, the full screen height is used here with no percent applied;
            // an unknown height falls back to the same 1800.
            val heightPx = Resources.getSystem().displayMetrics.heightPixels.let { if (it > 0) it else 1800 }
            if(pkgNameList.contains(defaultPkg)) {
                // 默认浏览器支持 custom tab, 直接使用默认浏览器开启
                val customTab = createCustomTab(activity, heightPx)
                customTab.intent.setPackage(defaultPkg)
                // launchUrl sets the URI as data and starts the activity itself.
                customTab.launchUrl(activity, uri)
            } else if(pkgNameList.isNotEmpty()) {
                val customTab = createCustomTab(activity, heightPx)
                customTab.intent.setPackage(pkgNameList[0])
                customTab.launchUrl(activity, uri)
            } else {
                // custom tab 浏览器不存在，则用默认浏览器打开
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // The plain fallback uses startActivity with FLAG_ACTIVITY_NEW_TASK instead of a
                // request code.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calling this before loading lets the session exist when later tabs are built; uri serves
     * only as a preload hint.
     */
    fun warmUp(context: Context, uri: Uri) {
        bindCustomTabService(context, uri)
    }
}
