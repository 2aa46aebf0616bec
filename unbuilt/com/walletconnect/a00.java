/*
 * Cloneable generic interface whose methods are G, which takes a j00 callback, plus cancel, o and
 * u.
 */
package com.walletconnect;

public interface a00<T> extends Cloneable {
    void G(j00<T> callback);

    a00<T> clone();

    void cancel();

    rp4 o();

    boolean u();
}
