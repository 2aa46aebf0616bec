/*
 * Tests a boolean condition over a pair of differently typed values.
 */
package com.walletconnect;

public interface PairPredicate<A, B> {
    boolean test(A a, B b);
}
