/*
 * Holds one account security setting, promptSettingWhenSign, which defaults to 1 when no value is
 * passed.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep

@Keep
data class SecurityAccountConfig(
    val promptSettingWhenSign: Int = 1
)
