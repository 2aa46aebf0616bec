/*
 * Outcome of a call with nothing to return, such as a logout or chain switch; failure carries no
 * detail.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
interface ResultCallback {
    fun success()

    fun failure()
}
