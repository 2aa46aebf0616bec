/*
 * Opens http and https links, preferring a browser that supports Custom Tabs and falling back to a
 * plain ACTION_VIEW intent. loadAuthURI picks a path from loginPkg: "unset" uses the device's
 * default browser, "no_customTab" skips Custom Tabs, and any other value is taken as a browser
 * package name. Auth pages launch through the caller's ActivityResultLauncher so the result
 * returns to that activity. loadURI instead starts a Custom Tab directly from any Context. Other
 * schemes are dropped silently, and caught exceptions are only printed.
 */
package com.zendetor.browser.utils.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.getCustomTabsBrowsers
import com.zendetor.base.utils.getDefaultBrowser

@Keep
object BrowserUtils {
    /**
     * Picks the browser in this order: pkg if it is in the Custom Tabs list, then the first listed
     * browser, then any ACTION_VIEW handler. For example, pkg "x" with the list [a, b] opens in a.
     */
    private fun loadUrlCustomTabPkg(
        activity: AppCompatActivity,
        launcherResult: ActivityResultLauncher<Intent>,
        uri: Uri,
        pkg: String
    ) {
        try {
            val scheme = uri.scheme
            // A null scheme also returns here, so the call does nothing and reports no error.
            if (scheme != "http" && scheme != "https") return
            val customTabsBrowsers = activity.getCustomTabsBrowsers()
            if (customTabsBrowsers.contains(pkg)) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(pkg)
                customTabsIntent.intent.setData(uri)
                launcherResult.launch(customTabsIntent.intent)
            } else if (customTabsBrowsers.isNotEmpty()) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(customTabsBrowsers[0])
                customTabsIntent.intent.setData(uri)
                launcherResult.launch(customTabsIntent.intent)
            } else {
                // This branch calls startActivity directly, so the launcher gets no result for it.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            // Failures such as a missing handler for the intent are only printed, so callers get
            // no signal.
            e.printStackTrace()
        }
    }

    private fun loadUrlNoCustomTab(
        activity: AppCompatActivity,
        launcherResult: ActivityResultLauncher<Intent>,
        uri: Uri,
        pkg: String
    ) {
        // This path checks no scheme and catches nothing, so exceptions from startActivity reach
        // the caller.
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Context variant used by loadURI. It follows the same order as the activity paths, starting
     * with the device's default browser, and opens the tab with launchUrl rather than a result
     * launcher.
     */
    private fun loadUrlUnSet(context: Context, uri: Uri) {
        try {
            val scheme = uri.scheme
            if (scheme != "http" && scheme != "https") return
            val pkg = context.getDefaultBrowser()

            val customTabsBrowsers = context.getCustomTabsBrowsers()
            LogUtils.i("Browsers", pkg, customTabsBrowsers)
            if (customTabsBrowsers.contains(pkg)) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(pkg)
                customTabsIntent.intent.setData(uri)
                // FLAG_ACTIVITY_NEW_TASK lets launchUrl start an activity from a non-activity
                // context, such as the application context.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                customTabsIntent.launchUrl(context, uri)
            } else if (customTabsBrowsers.isNotEmpty()) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(customTabsBrowsers[0])
                customTabsIntent.intent.setData(uri)
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                customTabsIntent.launchUrl(context, uri)
            } else {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Activity variant behind the "unset" setting. It chooses a browser like the Context variant
     * but launches through launcherResult.
     */
    private fun loadUrlUnSet(
        activity: AppCompatActivity,
        launcherResult: ActivityResultLauncher<Intent>,
        uri: Uri,
        pkg: String
    ) {
        try {
            val scheme = uri.scheme
            if (scheme != "http" && scheme != "https") return
            // This local pkg shadows the parameter, so only the device's default browser decides
            // the first choice.
            val pkg = activity.getDefaultBrowser()

            val customTabsBrowsers = activity.getCustomTabsBrowsers()
            LogUtils.i("Browsers", pkg, customTabsBrowsers)
            if (customTabsBrowsers.contains(pkg)) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(pkg)
                customTabsIntent.intent.setData(uri)
                launcherResult.launch(customTabsIntent.intent)
            } else if (customTabsBrowsers.isNotEmpty()) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(customTabsBrowsers[0])
                customTabsIntent.intent.setData(uri)
                launcherResult.launch(customTabsIntent.intent)
            } else {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadAuthURI(
        context: AppCompatActivity,
        launcherResult: ActivityResultLauncher<Intent>,
        uri: Uri,
        loginPkg: String,
    ) {
        // loginPkg is matched as an exact string. For example, "unset" takes the default-browser
        // path, while "com.example.browser" is treated as a package name.
        if (loginPkg == "unset") {
            loadUrlUnSet(context, launcherResult, uri, loginPkg)
        } else if (loginPkg == "no_customTab") {
            loadUrlNoCustomTab(context, launcherResult, uri, loginPkg)
        } else {
            loadUrlCustomTabPkg(context, launcherResult, uri, loginPkg)
        }
    }

    /**
     * Defaults to ParticleNetwork.context, so callers without an activity can open a link. Nothing
     * reports back whether a page opened.
     */
    fun loadURI(uri: Uri, context: Context = ParticleNetwork.context) {
        loadUrlUnSet(context, uri)
    }

}
