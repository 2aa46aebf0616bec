// Stand-in for the logging helper of the utilcode library, which no registry here serves: the members
// this code calls, over android.util.Log, behind a switch that init turns off in production.
package com.blankj.utilcode.util

import android.util.Log

object LogUtils {
    class Config internal constructor() {
        internal var logSwitch = true

        fun setLogSwitch(logSwitch: Boolean): Config {
            this.logSwitch = logSwitch
            return this
        }
    }

    private val config = Config()

    @JvmStatic
    fun getConfig(): Config = config

    @JvmStatic
    fun i(vararg contents: Any?) = log(Log.INFO, contents)

    @JvmStatic
    fun e(vararg contents: Any?) = log(Log.ERROR, contents)

    private fun log(priority: Int, contents: Array<out Any?>) {
        if (config.logSwitch) Log.println(priority, "LogUtils", contents.joinToString(" "))
    }
}
