/*
 * Holds integer prompt settings; signing defaults to ONCE's value 1, and the login setting
 * defaults to 0.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class SecurityAccountConfig(
    val promptSettingWhenSign: Int = SecurityAccountConfigPromptSetting.ONCE.value,
    val promptMasterPasswordSettingWhenLogin: Int = 0,
)
