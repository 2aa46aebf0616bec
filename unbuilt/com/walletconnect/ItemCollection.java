/*
 * Marker interface combining a Collection of ItemType with ReadOnlyCollection, adding no members
 * of its own.
 */
package com.walletconnect;

import java.util.Collection;

public interface ItemCollection extends Collection<ItemType>, ReadOnlyCollection {
}
