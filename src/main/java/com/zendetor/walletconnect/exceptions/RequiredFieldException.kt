/*
 * Exception whose message quotes the name of a required field.
 */
package com.zendetor.walletconnect.exceptions

import androidx.annotation.Keep

@Keep
class RequiredFieldException(val field: String = "") : Exception("'$field' is required")
