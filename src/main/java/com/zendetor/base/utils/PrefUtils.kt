/*
 * Thin wrapper over one private SharedPreferences file named at init.
 */
package com.zendetor.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The base layer's settings store; init must run before any other call.
 */
object PrefUtils {

    /**
     * Any call before init throws UninitializedPropertyAccessException, as the property is
     * lateinit.
     */
    private lateinit var settings: SharedPreferences

    fun init(context: Context, name: String) {
        settings = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun clearAll() {
        settings.edit().clear().apply()
    }

    /**
     * commit writes synchronously and returns whether it succeeded, unlike clearAll's apply, which
     * writes in the background. A null value removes the key.
     */
    fun setSettingString(key: String, value: String?): Boolean {
        return settings.edit().putString(key, value).commit()
    }

    fun getSettingString(key: String, defValue: String? = null): String? {
        return settings.getString(key, defValue)
    }
}
