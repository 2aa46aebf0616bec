/*
 * Declares a single no-argument dispose operation for implementers to define.
 */
package com.walletconnect;

public interface Disposable {
    void dispose();
}
