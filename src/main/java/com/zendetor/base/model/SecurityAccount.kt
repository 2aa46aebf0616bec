package com.zendetor.base.model

import androidx.annotation.Keep
import com.walletconnect.f95

@Keep
data class SecurityAccount(
    @f95("email")
    val email: String?,
    @f95("phone")
    val phone: String?,
    @f95("has_set_payment_password")
    val hasSetPaymentPassword: Boolean,
    @f95("has_set_master_password")
    var hasSetMasterPassword: Boolean,
    @f95("payment_password_updated_at")
    val paymentPasswordUpdatedAt: String?
)
