/*
 * Reads a manifest meta-data value for this app and returns it as a string, so an integer 5
 * becomes "5". It returns "" when there is no meta-data bundle, when the key is absent or when any
 * exception occurs.
 */
package com.zendetor.base.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

object MetaTool {

    fun getMetaData(key: String): String {
        try {
            val appInfo: ApplicationInfo = Utils.getApp().getPackageManager()
                .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA)
            val data = appInfo.metaData ?: return ""
            val value = data[key] ?: return ""
            return value.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
