/*
 * Arbitrum chain ids for One, Nova and Goerli, stored as longs; getId and the IChainId value
 * method return the same id.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum ArbitrumChainId implements IChainId {
    One(42161L),
    Nova(42170L),
    Goerli(421613L);

    private final long id;

    ArbitrumChainId(long id) {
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
