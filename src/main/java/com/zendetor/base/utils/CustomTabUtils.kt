/*
 * Lists installed browsers that offer a Custom Tabs service and picks one package to open pages
 * in. It chooses the default browser when that browser offers Custom Tabs, otherwise the first
 * Custom Tabs browser, otherwise the literal "no_customTab".
 */
package com.zendetor.base.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

fun Context.getCustomTabsBrowsers(): List<String> {
    val packageNames = mutableListOf<String>()
    val customTabsServiceIntent = Intent("android.support.customtabs.action.CustomTabsService")
    packageManager.queryIntentServices(customTabsServiceIntent, 0).forEach {
        packageNames.add(it.serviceInfo.packageName)
    }
    // Names containing "chrome" sort ahead of the rest, so [org.mozilla.firefox,
    // com.android.chrome] becomes [com.android.chrome, org.mozilla.firefox].
    return packageNames.sortedWith(Comparator { s1, s2 ->
        val isS1Chrome = s1.contains("chrome")
        val isS2Chrome = s2.contains("chrome")
        when {
            isS1Chrome -> -1
            isS2Chrome -> 1
            else -> 0
        }
    })
}

val ALLOWED_CUSTOM_TABS_PACKAGES =
    arrayOf("com.android.chrome", "com.google.android.apps.chrome", "com.chrome.beta", "com.chrome.dev")

fun Context.getDefaultBrowser(): String? {
    // Resolves a plain https view intent with MATCH_DEFAULT_ONLY to learn which activity handles
    // web links, and returns null when none resolves.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://browser-check.example/"))
    val resolveInfo = packageManager.resolveActivity(
        intent,
        PackageManager.MATCH_DEFAULT_ONLY
    )

    return resolveInfo?.activityInfo?.packageName
}

fun Context.getDefaultBrowserPkg(): String {
    val defaultPkg = getDefaultBrowser()
    val customPkgList = getCustomTabsBrowsers()
    return if (customPkgList.contains(defaultPkg)) {
        defaultPkg!!
    } else if (customPkgList.isNotEmpty()) {
        customPkgList[0]
    } else {
        "no_customTab"
    }
}
