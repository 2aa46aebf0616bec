/*
 * Gives Gson the List<String> type for V1 typed-data params: the JSON first, then the address.
 */
package com.zendetor.network

import com.google.gson.reflect.TypeToken

class SignTypedDataV1ParamsToken : TypeToken<List<String>>()
