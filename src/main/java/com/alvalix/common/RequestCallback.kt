/*
 * Receives a request's raw string response; failures come through ErrorCallback.
 */
package com.alvalix.common

interface RequestCallback : ErrorCallback {
    fun onRequestCallback(response: String)
}
