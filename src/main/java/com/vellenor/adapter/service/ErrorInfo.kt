/*
 * Error detail made of a numeric code and message text, used by ConnectOutput.
 */
package com.vellenor.adapter.service

data class ErrorInfo(val code: Int, val message: String)
