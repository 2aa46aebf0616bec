/*
 * Acts as a read-only property delegate that fetches a typed value from an array-map owner through
 * the inherited accessor, using the class key and index fixed at construction.
 */
package com.walletconnect;

public final class ScopedPropertyDelegate<K, V, T extends V> extends ArrayMapOwner.Accessor<K, V, T> implements ReadOnlyDelegate<ArrayMapOwner<K, V>, V> {
    public ScopedPropertyDelegate(ClassReference<? extends K> key, int index) {
        super(key, index);
        NullChecks.checkParameter(key, "key");
    }

    @Override
    public T getValue(ArrayMapOwner<K, V> thisRef, PropertyReference<?> property) {
        NullChecks.checkParameter(thisRef, "thisRef");
        NullChecks.checkParameter(property, "property");
        // Only thisRef is passed on; the result depends on it and the key and index given at
        // construction.
        return extractValue(thisRef);
    }
}
