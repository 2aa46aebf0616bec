/*
 * Pairs a nullable message with a uniq flag that defaults to false.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class LoginAuthorization(
    val message: String?,
    val uniq: Boolean = false
)
