package com.zendetor.base.utils

import android.content.res.Configuration
import com.blankj.utilcode.util.Utils

object PNDeviceUtil {

    /**
     * Query if the system is in dark mode
     */
    fun isNightMode(): Boolean {
        // Masking uiMode isolates the night bits; UI_MODE_NIGHT_UNDEFINED is reported as not
        // night.
        val currentNightMode = Utils.getApp().getResources().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

}
