/*
 * Holder for a view group that mirrors view attach and detach events into its host, adding
 * attached views and removing detached ones.
 */
package com.walletconnect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GroupViewHolder extends ViewGroupHolderBase implements ViewListener {
    public GroupViewHolder(Context context, ViewGroup viewGroup, View view) {
        super(context, viewGroup, view);
    }

    public static GroupViewHolder from(ViewGroup viewGroup) {
        // The cast throws ClassCastException if the holder found for this ViewGroup is a different
        // ViewGroupHolderBase subclass.
        return (GroupViewHolder) ViewGroupHolderBase.find(viewGroup);
    }

    @Override
    public void onViewAttached(View view) {
        host.add(view);
    }

    @Override
    public void onViewDetached(View view) {
        host.remove(view);
    }
}
