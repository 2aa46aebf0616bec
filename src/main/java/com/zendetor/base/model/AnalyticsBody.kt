package com.zendetor.base.model

import androidx.annotation.Keep
import com.walletconnect.f95

/**
 * Kept so the f95 names map each field to its snake_case JSON key; userInfo may be omitted.
 */
@Keep
data class AnalyticsBody (
    @f95("login_type")
    val loginType: String,
    @f95("chain_id")
    val chainId: Long,
    @f95("identity")
    val identity: String,
    @f95("wallet_address")
    val walletAddress: String,
    @f95("action")
    val action: String,
    @f95("user_info")
    val userInfo: String? = null,
)
