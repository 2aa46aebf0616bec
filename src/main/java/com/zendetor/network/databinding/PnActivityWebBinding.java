package com.zendetor.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendetor.network.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for pn_activity_web; rlMain is the root layout itself.
 */
public final class PnActivityWebBinding {
    public final ImageView ivLoading;
    public final RelativeLayout rlMain;

    private final RelativeLayout rootView;

    private PnActivityWebBinding(RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.ivLoading = imageView;
        this.rlMain = relativeLayout2;
    }

    public static PnActivityWebBinding bind(View view) {
        // ivLoading is required; a layout without it fails at bind time rather than later.
        int r0 = R.id.ivLoading;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, r0);
        if (imageView != null) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            // Root and rlMain are the same RelativeLayout instance.
            return new PnActivityWebBinding(relativeLayout, imageView, relativeLayout);
        }
        // Message names the missing resource so layout mismatches are easy to trace.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(r0)));
    }

    public static PnActivityWebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PnActivityWebBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached; when z is true viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.pn_activity_web, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
