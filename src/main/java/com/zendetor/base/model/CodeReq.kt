/*
 * Code request body keyed by email or phone; fields default to null, and the Turnstile response
 * stays mutable.
 */
package com.zendetor.base.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CodeReq(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("cf_turnstile_response")
    var cfTurnstileResponse: String? = null
)
