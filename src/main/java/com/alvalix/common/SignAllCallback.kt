/*
 * Delivers a batch of signatures as one list; failures come through ErrorCallback.
 */
package com.alvalix.common

interface SignAllCallback : ErrorCallback {
    fun onSigned(signatures: List<String>)
}
