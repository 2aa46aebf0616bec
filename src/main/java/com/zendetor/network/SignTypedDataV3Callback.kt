/*
 * Wraps the caller's String callback for V3 typed-data signing. Success gives the signature, or an
 * empty string when it is null. Errors are forwarded unchanged.
 */
package com.zendetor.network

import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback

class SignTypedDataV3Callback(private val callback: WebServiceCallback<String>) :
    WebServiceCallback<SignOutput> {
    override fun failure(errMsg: ErrorInfo) {
        callback.failure(errMsg)
    }

    override fun success(output: SignOutput) {
        callback.success(output.signature ?: "")
    }

}
