package com.zendetor.walletconnect.exceptions

import androidx.annotation.Keep

import com.walletconnect.xq2

/**
 * The message quotes the field name; with the default it names an empty field.
 */
@Keep
class RequiredFieldException(val field: String = "") : xq2("'$field' is required")
