/*
 * Pairs a snapshot of an item list with a position. The list is copied at construction, so later
 * changes to the caller's list are not seen here.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.List;

public final class IndexedItemList {
    public final List<ItemValue> items;
    public final int position;

    public IndexedItemList(List<ItemValue> list, int i) {
        this.items = new ArrayList<ItemValue>(list);
        this.position = i;
    }

    public List<ItemValue> getItems() {
        return this.items;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean matchesItems(List<ItemValue> list) {
        return this.items.equals(list);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IndexedItemList)) {
            return false;
        }
        IndexedItemList other = (IndexedItemList) obj;
        return this.items.equals(other.items);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public String toString() {
        return "{ " + this.items + " }";
    }
}
