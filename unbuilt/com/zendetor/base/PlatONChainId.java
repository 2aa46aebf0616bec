/*
 * PlatON mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum PlatONChainId implements IChainId {
    Mainnet(210425L),
    Testnet(2203181L);

    private final long id;

    PlatONChainId(long id) {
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
