/*
 * Scroll TestnetL1 and TestnetL2 chain ids as longs, returned identically by getId and the
 * IChainId value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum ScrollChainId implements IChainId {
    TestnetL1(534351L),
    TestnetL2(534354L);

    private final long id;

    ScrollChainId(long id) {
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
