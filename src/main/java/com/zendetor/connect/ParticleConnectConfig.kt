/*
 * Holds the settings for a connect login as a ConnectConfig value. By default it uses email login,
 * allows every auth type, turns form mode off and sets no prompt.
 */
package com.zendetor.connect

import com.alvalix.common.ConnectConfig
import com.zendetor.base.model.LoginPrompt
import com.zendetor.base.model.LoginType
import com.zendetor.base.model.SupportAuthType

data class ParticleConnectConfig(
    val loginType: LoginType = LoginType.EMAIL,
    val supportAuthTypeValues: Int = SupportAuthType.ALL.value,
    val loginFormMode: Boolean = false,
    val phoneOrEmailAccount: String = "",
    val prompt: LoginPrompt? = null,
) : ConnectConfig
