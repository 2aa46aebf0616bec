/*
 * Gives Gson the JsonArray type, so the typed data may be an object or a string.
 */
package com.zendetor.network

import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

class SignTypedDataV4ParamsToken : TypeToken<JsonArray>()
