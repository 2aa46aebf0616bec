/*
 * A callback with two argument-less methods, success and failure, kept by @Keep against shrinking.
 */
package com.zendetor.network.service;

import androidx.annotation.Keep;

@Keep
public interface ChainChangeCallBack {

    /**
     * Success
     */
    void success();

    /**
     * Failure
     */
    void failure();
}
