/*
 * Ethereum Mainnet and Goerli chain ids as longs, returned identically by getId and IChainId
 * value.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum EthereumChainId implements IChainId {
    Mainnet(1L),
    Goerli(5L);

    private final long id;

    EthereumChainId(long id) {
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
