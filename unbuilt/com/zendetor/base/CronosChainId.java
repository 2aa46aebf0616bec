/*
 * Cronos mainnet and testnet chain ids as longs, returned identically by getId and IChainId value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum CronosChainId implements IChainId {
    Mainnet(25L),
    Testnet(338L);

    private final long id;

    CronosChainId(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    @Override
    public long value() {
        return id;
    }
}
