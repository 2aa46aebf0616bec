/*
 * Gives Gson the JsonArray type, so the transaction element can be decoded separately.
 */
package com.zendetor.network

import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

class SendTransactionParamsToken : TypeToken<JsonArray>()
