package com.zendetor.base.model

import androidx.annotation.Keep
import com.walletconnect.f95

/**
 * Every field is nullable, so email, phone or the Turnstile token can each be left out.
 */
@Keep
data class CodeReq(
    @f95("email")
    val email: String? = null,
    @f95("phone")
    val phone: String? = null,
    @f95("cf_turnstile_response")
    var cfTurnstileResponse: String? = null
)
