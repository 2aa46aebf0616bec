/*
 * Enum with two constants, where i() builds a new array holding both in declaration order.
 */
package com.walletconnect;

public enum a05 {
    PACKAGE,
    CLASSIFIER;

    public static final a05[] i() {
        return new a05[]{PACKAGE, CLASSIFIER};
    }
}
