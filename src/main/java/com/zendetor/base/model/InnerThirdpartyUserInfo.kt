/*
 * Profile of a third-party user with a required id; name, email and picture may be null.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class InnerThirdpartyUserInfo(
    val id: String,
    val name: String?,
    val email: String?,
    val picture: String?,
)
