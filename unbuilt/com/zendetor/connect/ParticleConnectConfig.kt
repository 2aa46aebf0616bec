package com.zendetor.connect

import com.alvalix.common.ConnectConfig
import com.zendetor.network.service.LoginPrompt
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.SupportAuthType

/**
 * Every field has a default, so an empty constructor call gives email login with all auth types
 * allowed.
 */
data class ParticleConnectConfig(
    val loginType: LoginType = LoginType.EMAIL,
    val supportAuthTypeValues: Int = SupportAuthType.ALL.value,
    val loginFormMode: Boolean = false,
    val phoneOrEmailAccount: String = "",
    val prompt: LoginPrompt? = null,
) : ConnectConfig
