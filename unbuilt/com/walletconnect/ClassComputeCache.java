/*
 * Caches one computed value per Class in a concurrent map and runs the compute function only on a
 * miss.
 */
package com.walletconnect;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassComputeCache<V> extends ClassValueBase<V> {
    public final ConcurrentHashMap<Class<?>, V> cache = new ConcurrentHashMap<>();
    public final UnaryFunction<Class<?>, V> compute;

    public ClassComputeCache(UnaryFunction<? super Class<?>, ? extends V> compute) {
        this.compute = (UnaryFunction) compute;
    }

    @Override
    public V get(Class<?> cls) {
        NullChecks.checkParameter(cls, "key");
        V v = (V) this.cache.get(cls);
        if (v != null) {
            return v;
        }
        // Concurrent misses for the same class may each run compute, and compute must not return
        // null, because ConcurrentHashMap rejects null values.
        V v2 = (V) this.compute.invoke(cls);
        // putIfAbsent keeps the first stored value, and every racing caller returns that value,
        // discarding its own result.
        V v3 = (V) this.cache.putIfAbsent(cls, v2);
        return v3 == null ? v2 : v3;
    }
}
