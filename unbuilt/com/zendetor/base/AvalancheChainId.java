/*
 * Avalanche mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum AvalancheChainId implements IChainId {
    Mainnet(43114L),
    Testnet(43113L);

    private final long id;

    AvalancheChainId(long id) {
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
