/*
 * Gives Gson the List<String> type for personal_sign params, with the message at index 0.
 */
package com.zendetor.network

import com.google.gson.reflect.TypeToken

class PersonalSignParamsToken : TypeToken<List<String>>()
