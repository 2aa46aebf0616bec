/*
 * Final class with no fields, methods or behavior of its own.
 */
package com.walletconnect;

public final class a08 {
}
