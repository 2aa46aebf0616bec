/*
 * Maps two named networks to long ids and exposes each through both getId and the IChainId value
 * method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum TestEthereumChainId implements IChainId {
    Mainnet(3L),
    Testnet(4L);
    
    private final long id;

    private TestEthereumChainId(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public long value() {
        return this.id;
    }
}
