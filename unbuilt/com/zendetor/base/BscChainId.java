/*
 * BSC mainnet and testnet chain ids as longs, returned identically by getId and IChainId value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum BscChainId implements IChainId {
    Mainnet(56L),
    Testnet(97L);

    private final long id;

    BscChainId(long id) {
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
