// Stand-in for the application holder of the utilcode library, which no registry here serves.
package com.blankj.utilcode.util

import android.app.Application

object Utils {
    private lateinit var app: Application

    @JvmStatic
    fun init(app: Application) {
        this.app = app
    }

    /**
     * Before init this throws, while the library's getApp looks the application up by reflection
     * instead.
     */
    @JvmStatic
    fun getApp(): Application = app
}
