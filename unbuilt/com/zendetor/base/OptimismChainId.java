/*
 * Optimism Mainnet and Goerli chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum OptimismChainId implements IChainId {
    Mainnet(10L),
    Goerli(420L);

    private final long id;

    OptimismChainId(long id) {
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
