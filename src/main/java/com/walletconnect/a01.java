package com.walletconnect;

/**
 * Something holding resources released by dispose.
 */
public interface a01 {
    void dispose();
}
