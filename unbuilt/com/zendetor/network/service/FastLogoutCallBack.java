/*
 * Same shape as ChainChangeCallBack: the caller learns only whether the operation succeeded or
 * failed.
 */
package com.zendetor.network.service;

import androidx.annotation.Keep;

@Keep
public interface FastLogoutCallBack {

    /**
     * Success
     */
    void success();

    /**
     * Failure
     */
    void failure();
}
