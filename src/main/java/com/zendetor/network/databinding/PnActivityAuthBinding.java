/*
 * Binds the pn_activity_auth layout to typed fields: inflate produces the detached view tree and
 * bind wraps its root FrameLayout. That root serves as both rootView and content, since there is
 * no separate child to look up.
 */
package com.zendetor.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendetor.network.R;

import java.util.Objects;

public final class PnActivityAuthBinding {
    /**
     * Points to the same FrameLayout object as rootView.
     */
    public final FrameLayout content;

    private final FrameLayout rootView;

    private PnActivityAuthBinding(FrameLayout rootView, FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    public static PnActivityAuthBinding bind(View view) {
        // A null view throws here with the message rootView, and a root that is not a FrameLayout
        // throws ClassCastException on the next line.
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        return new PnActivityAuthBinding(frameLayout, frameLayout);
    }

    public static PnActivityAuthBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PnActivityAuthBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates detached; attaching happens only through the explicit addView below, so
        // a null parent is fine when attachToParent is false.
        View inflate = layoutInflater.inflate(R.layout.pn_activity_auth, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
