// Stand-in for the shrunk language helper of the utilcode library that ParticleNetwork calls as c (not
// served): c applies a locale, n updates the application context only. It sets the
// locale on the application's resources and, when asked, relaunches the app so that screens take it.
package com.blankj.utilcode.util

import android.content.Intent
import java.util.Locale

object c {
    @JvmStatic
    fun c(locale: Locale, restart: Boolean) {
        n(locale, null)
        if (restart) {
            val app = Utils.getApp()
            app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
                app.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
    }

    @JvmStatic
    fun n(locale: Locale, consumer: ((Boolean) -> Unit)?) {
        val resources = Utils.getApp().resources
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        consumer?.invoke(true)
    }
}
