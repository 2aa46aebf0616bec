/*
 * One shared Gson instance for the base layer's JSON. The Type overload of fromJson keeps generic
 * element types, such as a TypeToken's List<String>, that a Class cannot carry.
 */
package com.zendetor.base.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)
}
