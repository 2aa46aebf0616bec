package com.zendetor.base.utils

import com.walletconnect.di0
import com.walletconnect.ds4
import com.walletconnect.lg0
import com.walletconnect.w51

abstract class Continuation<T> : lg0<T> {
    override val context: di0
        get() = w51.a

    abstract fun resume(value: T)

    abstract fun resumeWithException(exception: Throwable)

    /**
     * A non-null result from ds4.d marks a failure. Otherwise the raw result is the success value,
     * cast unchecked to T.
     */
    override fun resumeWith(result: Any?) {
        ds4.d(result)?.let {
            resumeWithException(it)
        } ?: run {
            resume(result as T)
        }
    }
}
