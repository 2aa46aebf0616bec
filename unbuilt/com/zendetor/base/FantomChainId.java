/*
 * Fantom mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum FantomChainId implements IChainId {
    Mainnet(250L),
    Testnet(4002L);

    private final long id;

    FantomChainId(long id) {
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
