/*
 * Heco mainnet and testnet chain ids as longs, returned identically by getId and IChainId value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum HecoChainId implements IChainId {
    Mainnet(128L),
    Testnet(256L);

    private final long id;

    HecoChainId(long id) {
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
