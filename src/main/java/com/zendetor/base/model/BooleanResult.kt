/*
 * Wraps a single success flag, with @Keep preserving its field name.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class BooleanResult(
    val success: Boolean
)
