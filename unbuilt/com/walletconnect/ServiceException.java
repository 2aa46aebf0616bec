/*
 * A final exception type that passes a message, a cause, or both on to BaseException.
 */
package com.walletconnect;

public final class ServiceException extends BaseException {
    public ServiceException(String str) {
        super(str);
    }

    public ServiceException(String str, Throwable th) {
        super(str, th);
    }

    public ServiceException(Throwable th) {
        super(th);
    }
}
