/*
 * Celo mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum CeloChainId implements IChainId {
    Mainnet(42220L),
    Testnet(44787L);

    private final long id;

    CeloChainId(long id) {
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
