/*
 * Adapts the send-transaction result to the caller's String callback. Success forwards the
 * signature field, or an empty string when it is null. The failure info is passed on as is.
 */
package com.zendetor.network

import com.zendetor.base.data.ErrorInfo
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback

class SendTransactionCallback(private val callback: WebServiceCallback<String>) :
    WebServiceCallback<SignOutput> {
    override fun failure(errMsg: ErrorInfo) {
        callback.failure(errMsg)
    }

    override fun success(output: SignOutput) {
        callback.success(output.signature ?: "")
    }

}
