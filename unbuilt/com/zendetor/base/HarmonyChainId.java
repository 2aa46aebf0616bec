/*
 * Harmony mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum HarmonyChainId implements IChainId {
    Mainnet(1666600000L),
    Testnet(1666700000L);

    private final long id;

    HarmonyChainId(long id) {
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
