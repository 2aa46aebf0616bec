/*
 * Gnosis mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum GnosisChainId implements IChainId {
    Mainnet(100L),
    Testnet(10200L);

    private final long id;

    GnosisChainId(long id) {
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
