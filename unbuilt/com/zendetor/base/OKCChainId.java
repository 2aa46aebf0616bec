/*
 * OKC mainnet and testnet chain ids as longs, returned identically by getId and IChainId value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum OKCChainId implements IChainId {
    Mainnet(66L),
    Testnet(65L);

    private final long id;

    OKCChainId(long id) {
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
