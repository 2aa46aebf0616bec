/*
 * Pairs one address with its storage keys; @Keep protects field names.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class AccessList(
    val address: String,
    val storageKeys: List<String>
)
