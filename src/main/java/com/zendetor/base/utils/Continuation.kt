package com.zendetor.base.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class Continuation<T> : kotlin.coroutines.Continuation<T> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    abstract fun resume(value: T)

    abstract fun resumeWithException(exception: Throwable)

    /**
     * A non-null exceptionOrNull marks a failure. Otherwise the raw result is the success value,
     * cast unchecked to T.
     */
    override fun resumeWith(result: Result<T>) {
        result.exceptionOrNull()?.let {
            resumeWithException(it)
        } ?: run {
            resume(result.getOrNull() as T)
        }
    }
}
