/*
 * Delivers a single signature string on success; failures come through ErrorCallback.
 */
package com.alvalix.common

interface SignCallback : ErrorCallback {
    fun onSigned(signature: String)
}
