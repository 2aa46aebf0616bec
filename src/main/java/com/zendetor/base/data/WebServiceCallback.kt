/*
 * Answer of a web-page call: success with its output, or failure with an ErrorInfo.
 */
package com.zendetor.base.data

import androidx.annotation.Keep

@Keep
interface WebServiceCallback<T> {
    fun success(output: T)

    fun failure(errMsg: ErrorInfo)
}
