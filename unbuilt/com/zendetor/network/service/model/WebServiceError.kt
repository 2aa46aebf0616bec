/*
 * Pairs an error message with its numeric code; equality compares both fields.
 */
package com.zendetor.network.service.model

data class WebServiceError(val message: String, val code: Int)
