/*
 * Interface with one method, c, which returns an InputStream for a given jt1 value.
 */
package com.walletconnect;

import java.io.InputStream;

public interface a03 {
    InputStream c(jt1 fqName);
}
