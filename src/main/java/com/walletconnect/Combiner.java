/*
 * Declares a callback with two type parameters that combines a result value into an input value
 * and returns a value of the input type.
 */
package com.walletconnect;

public interface Combiner<TInput, TResult> {
    TInput combine(TInput tinput, TResult tresult);
}
