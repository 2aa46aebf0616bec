/*
 * Polygon Mainnet and Mumbai chain ids as longs, returned identically by getId and the IChainId
 * value method.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum PolygonChainId implements IChainId {
    Mainnet(137L),
    Mumbai(80001L);

    private final long id;

    PolygonChainId(long id) {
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
