package com.zendetor.base.model

import androidx.annotation.Keep
import com.walletconnect.f95

/**
 * Kept so recordType is sent under the JSON key record_type.
 */
@Keep
data class AnalyticsRecordsBody (
    @f95("record_type")
    val recordType: String
)
