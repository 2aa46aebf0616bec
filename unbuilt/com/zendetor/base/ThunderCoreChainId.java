/*
 * Pairs two networks with long ids, read through getId, or through value when used as an IChainId.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum ThunderCoreChainId implements IChainId {
    Mainnet(108L),
    Testnet(18L);

    private final long id;
    
    private ThunderCoreChainId(long id) { this.id = id; }
    
    public final long getId() { return this.id; }
    
    @Override
    public long value() { return this.id; }
}
