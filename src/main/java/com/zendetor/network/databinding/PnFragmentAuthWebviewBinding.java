/*
 * Binds the pn_fragment_auth_webview layout: inflate creates the views detached, and bind wraps
 * the FrameLayout root, which doubles as content, together with the WebView found among its
 * children by the web_view id. Binding throws if the root is not a FrameLayout or the WebView is
 * absent.
 */
package com.zendetor.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zendetor.network.R;

import androidx.viewbinding.ViewBindings;

public final class PnFragmentAuthWebviewBinding {
    public final FrameLayout content;
    public final WebView webView;

    private final FrameLayout rootView;

    private PnFragmentAuthWebviewBinding(FrameLayout rootView, FrameLayout content, WebView webView) {
        this.rootView = rootView;
        this.content = content;
        this.webView = webView;
    }

    public static PnFragmentAuthWebviewBinding bind(View view) {
        // The cast happens before the lookup, so a root of another type fails with
        // ClassCastException even when the WebView exists.
        FrameLayout frameLayout = (FrameLayout) view;
        int id = R.id.web_view;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
        if (webView != null) {
            return new PnFragmentAuthWebviewBinding(frameLayout, frameLayout, webView);
        }
        // Thrown when no child has the web_view id, and it names the resource so the failing
        // layout is easy to find.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PnFragmentAuthWebviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PnFragmentAuthWebviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached; passing attachToParent true with a null viewGroup throws.
        View inflate = layoutInflater.inflate(R.layout.pn_fragment_auth_webview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
