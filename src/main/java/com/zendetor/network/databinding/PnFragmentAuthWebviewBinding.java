package com.zendetor.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zendetor.network.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the auth web view fragment; content is the root FrameLayout.
 */
public final class PnFragmentAuthWebviewBinding {
    public final FrameLayout content;
    public final WebView webView;

    private final FrameLayout rootView;

    private PnFragmentAuthWebviewBinding(FrameLayout frameLayout, FrameLayout frameLayout2, WebView webView2) {
        this.rootView = frameLayout;
        this.content = frameLayout2;
        this.webView = webView2;
    }

    public static PnFragmentAuthWebviewBinding bind(View view) {
        // The cast happens before the WebView lookup, so a non-FrameLayout root fails with
        // ClassCastException first.
        FrameLayout frameLayout = (FrameLayout) view;
        int r1 = R.id.web_view;
        WebView webView2 = (WebView) ViewBindings.findChildViewById(view, r1);
        if (webView2 != null) {
            return new PnFragmentAuthWebviewBinding(frameLayout, frameLayout, webView2);
        }
        // Thrown when the layout lacks web_view, naming the resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(r1)));
    }

    public static PnFragmentAuthWebviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PnFragmentAuthWebviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached; passing z true with a null viewGroup throws.
        View inflate = layoutInflater.inflate(R.layout.pn_fragment_auth_webview, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
