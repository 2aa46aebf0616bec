package com.zendetor.base.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept so the SerializedName names map each field to its snake_case JSON key; userInfo may be omitted.
 */
@Keep
data class AnalyticsBody (
    @SerializedName("login_type")
    val loginType: String,
    @SerializedName("chain_id")
    val chainId: Long,
    @SerializedName("identity")
    val identity: String,
    @SerializedName("wallet_address")
    val walletAddress: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("user_info")
    val userInfo: String? = null,
)
