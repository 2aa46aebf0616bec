/*
 * Gives Mainnet and Testnet fixed long ids, returned unchanged by both getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum ZkSyncV2ChainId implements IChainId  {
    Mainnet(324L),
    Testnet(280L),
    ;
    
    private final long id;

    private ZkSyncV2ChainId(long id) {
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
