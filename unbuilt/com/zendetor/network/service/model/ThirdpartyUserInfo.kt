/*
 * Pairs a provider name with its non-null InnerThirdpartyUserInfo; LoginOutput holds one as an
 * optional field.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep
import sb.c_2

@Keep
data class ThirdpartyUserInfo(
    val provider: String,
    @c_2("user_info") val userInfo: InnerThirdpartyUserInfo
)
