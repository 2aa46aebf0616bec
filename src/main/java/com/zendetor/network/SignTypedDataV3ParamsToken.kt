/*
 * Gives Gson the List<String> type for V3 typed-data params: the address, then the JSON.
 */
package com.zendetor.network

import com.google.gson.reflect.TypeToken

class SignTypedDataV3ParamsToken : TypeToken<List<String>>()
