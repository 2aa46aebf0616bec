/*
 * Declares a single no-argument removal operation for implementers to supply.
 */
package com.walletconnect;

public interface Removable {
    void remove();
}
