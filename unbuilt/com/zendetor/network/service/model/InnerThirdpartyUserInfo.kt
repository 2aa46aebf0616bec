/*
 * Third-party user profile whose id is required and whose other fields may be null.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep

@Keep
data class InnerThirdpartyUserInfo(
    val id: String,
    val name: String?,
    val email: String?,
    val picture: String?,
)
