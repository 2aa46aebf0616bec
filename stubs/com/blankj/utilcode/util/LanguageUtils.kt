// Stand-in for the language helper of the utilcode library that ParticleNetwork calls (not served):
// applyLanguage applies a locale, updateAppContextLanguage updates the application context only. It sets
// the locale on the application's resources and, when asked, relaunches the app so that screens take it.
package com.blankj.utilcode.util

import android.content.Intent
import java.util.Locale

object LanguageUtils {
    @JvmStatic
    fun applyLanguage(locale: Locale, restart: Boolean) {
        updateAppContextLanguage(locale, null)
        if (restart) {
            val app = Utils.getApp()
            app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
                app.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
    }

    @JvmStatic
    fun updateAppContextLanguage(locale: Locale, consumer: ((Boolean) -> Unit)?) {
        val resources = Utils.getApp().resources
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        consumer?.invoke(true)
    }
}
