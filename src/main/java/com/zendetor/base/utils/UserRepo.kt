package com.zendetor.base.utils

import com.zendetor.base.model.SimpleUserInfo
import org.json.JSONObject

/**
 * Reads the user record stored as JSON under USER_INFO in preferences. getLogSimpleUserInfo maps
 * it to SimpleUserInfo through GsonUtils. getLogUserInfo returns the JSON without token and
 * thirdparty_user_info. Both return null when nothing is stored or parsing fails.
 */
object UserRepo {
    const val USER_INFO = "user_info"
    const val LOGIN_OUTPUT = "login_output"

    fun getLogSimpleUserInfo() : SimpleUserInfo? {
        val userInfo = PrefUtils.getSettingString(USER_INFO, null)
        if (userInfo.isNullOrEmpty()) {
            return null;
        }
      try {
         return GsonUtils.fromJson(userInfo, SimpleUserInfo::class.java)
      }catch (e: Exception){
          e.printStackTrace()
      }
        return null
    }
    fun getLogUserInfo() : String? {
        val userInfo = PrefUtils.getSettingString(USER_INFO, null)
        if (userInfo.isNullOrEmpty()) {
            return null;
        }
      try {
          val jsonObject =  JSONObject(userInfo)
          val token = jsonObject.optString("token")
          // optString yields an empty string for a missing key, so a key that is present with an
          // empty value is kept in the output.
          if (token.isNotEmpty()){
              jsonObject.remove("token")
          }
          val partyUserInfo =  jsonObject.optString("thirdparty_user_info")
          if (partyUserInfo.isNotEmpty()){
              jsonObject.remove("thirdparty_user_info")
          }
          return jsonObject.toString()
      }catch (e: Exception){
          e.printStackTrace()
      }
        return null
    }
}
