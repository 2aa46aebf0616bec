/*
 * Gets either a typed PhantomOutput on success or a PhantomServiceError on failure.
 */
package com.vellenor.adapter.service

interface PhantomServiceCallback<T : PhantomOutput> {
    fun success(output: T)
    fun failure(err: PhantomServiceError)
}
