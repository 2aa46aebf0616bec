/*
 * Failure passed to callbacks, with message first and then code, the reverse order of ErrorInfo.
 */
package com.vellenor.adapter.service

data class PhantomServiceError(val message: String,val code: Int)
