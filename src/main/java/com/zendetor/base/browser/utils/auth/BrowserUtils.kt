package com.zendetor.base.browser.utils.auth

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.d
import com.zendetor.base.browser.ParticleNetworkBrowser
import com.zendetor.base.utils.getCustomTabsBrowsers
import com.zendetor.base.utils.getDefaultBrowser
import com.walletconnect.bg4
import com.walletconnect.d7
import com.walletconnect.h05
import com.walletconnect.pl0
import com.walletconnect.ql0
import com.walletconnect.r80
import com.walletconnect.sl0
import com.walletconnect.tl0
import com.walletconnect.ul0

@Keep
object BrowserUtils {
    /**
     * Session and client live for the process; both are cleared together when the service
     * disconnects.
     */
    private var mSession: ul0 ?= null
    private var mClient: ql0 ?= null

    private fun bindCustomTabService(context: Context, uri: Uri) {
        // Binding happens at most once while a client is held; later warm-up calls are ignored.
        if (mClient != null)
            return

        val pkgNameList = getCustomTabsBrowsers(context)
        if (pkgNameList.isEmpty()) {
            return
        }
        // Only the first custom tab browser in the list is bound; with none installed nothing is
        // warmed up.
        ql0.a(context, pkgNameList[0], object : tl0() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: ql0
            ) {
                mClient = client
                mClient!!.g(0)
                // The session is created only after the service connects, so early tabs may be
                // built with a null session.
                mSession = mClient!!.e(pl0())
                mSession?.f(uri, null, null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                mClient = null
                mSession = null
            }
        })
    }

    /**
     * percentHeight is an absolute pixel height, not a fraction.
     */
    private fun createCustomTab(activity: Activity, percentHeight: Int): sl0 {
        val builder = sl0.b(mSession)
            .e(percentHeight)
            .i(true)
            .b(1)
            .j(activity, bg4.b, 0)
            .d(activity, 0, bg4.c)
        return builder.a()
    }

    /**
     * Non-web schemes return silently and never reach the launcher, so callers get no result for
     * them.
     */
    private fun loadUrlCustomTabPkg(activity: Activity, result: d7<Intent>, uri: Uri, loginPkg: String) {
        try {
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return // Only web uri

            val screenHeight = h05.b()
            // Example: a 2000 px screen with percent 0.9 gives 1800; an unknown height falls back
            // to the same 1800.
            val percentHeight = if(screenHeight > 0) screenHeight * ParticleNetworkBrowser.percent else 1800

            try {
                val builder = createCustomTab(activity, percentHeight.toInt())
                builder.a_5.setPackage(loginPkg)
                builder.a_5.setData(uri)
                result.a(builder.a_5)
            }catch (e: Exception) {
                val pkgNameList = getCustomTabsBrowsers(activity)

                val request =
                if(pkgNameList.contains(loginPkg)) {
                    val builder = createCustomTab(activity, percentHeight.toInt())
                    builder.a_5.setPackage(loginPkg)
                    builder.a_5.setData(uri)
                    builder.a_5
                } else {
                    // fall back to the first custom tab browser, if any
                    if(pkgNameList.isEmpty()) {
                        // Without any custom tab browser the page opens in a plain view intent,
                        // bypassing the launcher result.
                        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 1)
                        return
                    }
                    val builder = createCustomTab(activity, percentHeight.toInt())
                    builder.a_5.setPackage(pkgNameList[0])
                    builder.a_5.setData(uri)
                    builder.a_5
                }
                result.a(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * "unset" mode prefers the default browser when it supports custom tabs.
     */
    private fun loadUrlUnSet(activity: Activity, result: d7<Intent>, uri: Uri) {
        try {
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return // Only web uri

            val defaultPkg = getDefaultBrowser(activity)
            val pkgNameList = getCustomTabsBrowsers(activity)

            val screenHeight = h05.b()
            val percentHeight = if(screenHeight > 0) screenHeight * ParticleNetworkBrowser.percent else 1800

            val request =
            if(r80.N(pkgNameList, defaultPkg)) {
                val builder = createCustomTab(activity, percentHeight.toInt())
                builder.a_5.setPackage(defaultPkg)
                builder.a_5.setData(uri)
                builder.a_5
            } else {
                // fall back to the first custom tab browser, if any
                if(pkgNameList.isEmpty()) {
                    activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 1)
                    return
                }

                val builder = createCustomTab(activity, percentHeight.toInt())
                builder.a_5.setPackage(pkgNameList[0])
                builder.a_5.setData(uri)
                builder.a_5
            }
            result.a(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadUrlNoCustomTab(activity: Activity, uri: Uri) {
        try {
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 1)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * "unset" and "no_customTab" are reserved values; any other string is treated as a browser
     * package name.
     */
    fun loadAuthURI(activity: Activity, launcherResult: d7<Intent>,uri: Uri, loginPkg: String) {
        if(loginPkg == "unset") {
            loadUrlUnSet(activity, launcherResult, uri)
        } else if(loginPkg == "no_customTab") {
            // This path starts the activity directly, so launcherResult receives nothing.
            loadUrlNoCustomTab(activity, uri)
        } else {
            // specified package
            loadUrlCustomTabPkg(activity, launcherResult, uri, loginPkg)
        }
    }

    fun loadURI(activity: Activity, uri: Uri) {
        try {
            // 1. 验证目标 uri
            val scheme = uri.scheme
            if(scheme != "http" && scheme != "https") return // Only web uri

            // 2. 获取默认浏览器
            val defaultPkg = getDefaultBrowser(activity)
            val pkgNameList = getCustomTabsBrowsers(activity)
            d.i("Browsers", defaultPkg, pkgNameList)

            // Unlike the auth paths, the full screen height is used here with no percent applied
            // and no fallback for zero.
            val percentHeight = h05.b()
            if(r80.N(pkgNameList, defaultPkg)) {
                // 默认浏览器支持 custom tab, 直接使用默认浏览器开启
                val builder = createCustomTab(activity, percentHeight)
                builder.a_5.setPackage(defaultPkg)
                builder.a(activity, uri)
            } else if(pkgNameList.isNotEmpty()) {
                val builder = createCustomTab(activity, percentHeight)
                builder.a_5.setPackage(pkgNameList[0])
                builder.a(activity, uri)
            } else {
                // custom tab 浏览器不存在，则用默认浏览器打开
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the view intent start outside the caller's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binding ahead of time lets the browser prepare uri before a tab is opened.
     */
    fun warmUp(context: Context, uri: Uri) {
        bindCustomTabService(context, uri)
    }
}
