/*
 * Lets Gson deserialize generic types by capturing the reified type in a TypeToken.
 */
package com.alvalix.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json,  object: TypeToken<T>() {}.type)
