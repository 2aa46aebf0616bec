/*
 * Open base class with an optional error and a redirect type that Gson maps from the redirect_type
 * key.
 */
package com.zendetor.base.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class WebOutput {
    var error: ErrorInfo? = null
    @SerializedName("redirect_type")
    var redirectType: String = ""
}
