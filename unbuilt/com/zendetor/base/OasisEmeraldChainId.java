/*
 * Oasis Emerald mainnet and testnet chain ids as longs, returned identically by getId and IChainId
 * value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum OasisEmeraldChainId implements IChainId {
    Mainnet(42262L),
    Testnet(42261L);

    private final long id;

    OasisEmeraldChainId(long id) {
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
