/*
 * Moonriver mainnet and testnet chain ids as longs, read through getId and value; Testnet shares
 * 1287 with MoonbeamChainId.Testnet.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum MoonriverChainId implements IChainId {
    Mainnet(1285L),
    Testnet(1287L);

    private final long id;

    MoonriverChainId(long id) {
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
