/*
 * Abstract o0 subtype whose a and m both return the object itself, and whose equals compares
 * against any x by calling d on x's a result.
 */
package com.walletconnect;

import java.io.IOException;

public abstract class a1 extends o0 {
    @Override // com.walletconnect.o0
    public a1 a() {
        return this;
    }

    public abstract boolean d(a1 other);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and non-x arguments are unequal because the instanceof test fails for them.
        return (obj instanceof x) && d(((x) obj).a());
    }

    public abstract void g(w0 out) throws IOException;

    @Override // java.lang.Object
    public abstract int hashCode();

    public abstract int j();

    public a1 m() {
        return this;
    }
}
