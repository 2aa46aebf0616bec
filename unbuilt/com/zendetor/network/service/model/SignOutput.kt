/*
 * Carries a signature result, which may be null, as a WebOutput subclass.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep

@Keep
data class SignOutput(
    val signature: String?
) : WebOutput()
