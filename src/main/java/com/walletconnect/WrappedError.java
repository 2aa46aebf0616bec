/*
 * Wraps an existing Error as the cause of a new Error subclass.
 */
package com.walletconnect;

public class WrappedError extends Error {
    public WrappedError(Error error) {
        super(error);
    }
}
