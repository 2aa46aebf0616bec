/*
 * Maps three named networks to ids held as long, since two of them exceed int range: 2494104990
 * and 3448148188 are both above 2147483647.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum TronChainId implements IChainId {
    Mainnet(728126428L),
    Shasta(2494104990L),
    Nile(3448148188L),
    ;
    private final long id;

    private TronChainId(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public long value() {
        return this.id;
    }
}
