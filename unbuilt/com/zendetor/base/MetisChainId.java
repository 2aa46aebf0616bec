/*
 * Metis mainnet and testnet chain ids as longs, returned identically by getId and IChainId value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum MetisChainId implements IChainId {
    Mainnet(1088L),
    Testnet(599L);

    private final long id;

    MetisChainId(long id) {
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
