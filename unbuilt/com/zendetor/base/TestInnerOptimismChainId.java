/*
 * Pairs Mainnet and Testnet with fixed long ids, and getId and value both return that same stored
 * id.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum TestInnerOptimismChainId implements IChainId {
    Mainnet(10L),
    Testnet(69L);
    
    private final long id;
    
    private TestInnerOptimismChainId(long id) { this.id = id; }
    
    public final long getId() { return this.id; }
    @Override
    public long value() { return this.id; }
}
