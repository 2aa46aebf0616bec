/*
 * Reads the app's manifest meta-data and checks whether another package is installed, both through
 * the context's PackageManager.
 */
package com.alvalix.common.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object AppUtils {
    /**
     * Returns the value under key as text, or an empty string when there is no meta-data, the key
     * is absent or the lookup throws.
     */
    fun getMetaData(context: Context, key: String): String {
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            val metaData = appInfo.metaData
            if (null != metaData) {
                val data = metaData[key]
                if (data != null) return data.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        // Returns false early when no activity resolves a bare ACTION_VIEW intent.
        Intent(Intent.ACTION_VIEW).resolveActivity(packageManager) ?: return false

        return try {
            // Throws NameNotFoundException for an unknown package, which maps to false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
