/*
 * KCC mainnet and testnet chain ids as longs, returned identically by getId and IChainId value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum KCCChainId implements IChainId {
    Mainnet(321L),
    Testnet(322L);

    private final long id;

    KCCChainId(long id) {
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
