/*
 * Aurora mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum AuroraChainId implements IChainId {
    Mainnet(1313161554L),
    Testnet(1313161555L);

    private final long id;

    AuroraChainId(long id) {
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
