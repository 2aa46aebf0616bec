/*
 * Forwards a request for a null value to the given source, along with the decoding context.
 */
package com.walletconnect;

public final class NullValues {
    public static Object nullValue(NullValueSource selector, DecodingContext key) {
        return selector.getNullValue(key);
    }
}
