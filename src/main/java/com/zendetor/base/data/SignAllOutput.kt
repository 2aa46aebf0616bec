/*
 * Carries a list of signature strings as a WebOutput result.
 */
package com.zendetor.base.data

import androidx.annotation.Keep

@Keep
data class SignAllOutput(
    val signatures: List<String>
) : WebOutput()
