/*
 * Accepts a numeric code only when the shared result-code table has an entry for it.
 */
package com.walletconnect;

public final class KnownCodeValidator implements CodeVerifier {

    public static final CodeVerifier instance = new KnownCodeValidator();

    @Override
    public final boolean isKnownCode(int code) {
        return ResultCodes.table.forNumber(code) != null;
    }
}
