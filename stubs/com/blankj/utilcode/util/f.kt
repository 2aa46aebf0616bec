// Stand-in for the shrunk screen helper of the utilcode library that WebActivity calls as f (not
// served): j() tells whether the lock screen is showing, when a resume is not the user coming back.
package com.blankj.utilcode.util

import android.app.KeyguardManager
import android.content.Context

object f {
    @JvmStatic
    fun j(): Boolean = (Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}
