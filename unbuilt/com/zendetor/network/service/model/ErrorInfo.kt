/*
 * Error code and message pair.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep

@Keep
data class ErrorInfo(
    val code: Int,
    val message: String
)
