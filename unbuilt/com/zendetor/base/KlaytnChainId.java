/*
 * Klaytn mainnet and testnet chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum KlaytnChainId implements IChainId {
    Mainnet(8217L),
    Testnet(1001L);

    private final long id;

    KlaytnChainId(long id) {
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
