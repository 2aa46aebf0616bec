/*
 * Gives each named network a fixed long id; getId and value return the same field, and value
 * satisfies IChainId.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum SolanaChainId implements  IChainId{
    Mainnet(101L),
    Testnet(102L),
    Devnet(103L),
    ;
    private final long id;

    private SolanaChainId(long id){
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
