/*
 * Moonbeam mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum MoonbeamChainId implements IChainId {
    Mainnet(1284L),
    Testnet(1287L);

    private final long id;

    MoonbeamChainId(long id) {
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
