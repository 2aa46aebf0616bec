/*
 * Adapts a SignOutput callback for personal_sign to the caller's String callback. Success forwards
 * the signature, or an empty string when it is null. Failures pass through unchanged.
 */
package com.zendetor.network

import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback

class PersonalSignCallback(private val callback: WebServiceCallback<String>) :
    WebServiceCallback<SignOutput> {
    override fun success(output: SignOutput) {
        callback.success(output.signature ?: "")
    }

    override fun failure(errMsg: ErrorInfo) {
        callback.failure(errMsg)
    }
}
