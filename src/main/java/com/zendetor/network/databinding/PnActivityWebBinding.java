/*
 * Binds the pn_activity_web layout: inflate builds the detached view tree, then bind looks up the
 * ivLoading image among its children and wraps the RelativeLayout root, which also stands in as
 * rlMain. A binding is returned only when that image is present.
 */
package com.zendetor.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendetor.network.R;

import androidx.viewbinding.ViewBindings;

public final class PnActivityWebBinding {
    public final ImageView ivLoading;
    /**
     * Same RelativeLayout object as rootView, not a separate child.
     */
    public final RelativeLayout rlMain;

    private final RelativeLayout rootView;

    private PnActivityWebBinding(RelativeLayout rootView, ImageView ivLoading, RelativeLayout rlMain) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.rlMain = rlMain;
    }

    public static PnActivityWebBinding bind(View view) {
        int id = R.id.ivLoading;
        // Searches the descendants of view by id, and a null result means the inflated layout
        // lacks the image.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            return new PnActivityWebBinding(relativeLayout, imageView, relativeLayout);
        }
        // Reports the missing view by its full resource name, in the package:id/ivLoading form,
        // looked up from the id only when binding fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PnActivityWebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PnActivityWebBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached; when attachToParent is true viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.pn_activity_web, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
