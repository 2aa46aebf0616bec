/*
 * Holds a provider string and its InnerThirdpartyUserInfo, which Gson reads from user_info.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ThirdpartyUserInfo(
    val provider: String,
    @SerializedName("user_info")
    val userInfo: InnerThirdpartyUserInfo,
)
