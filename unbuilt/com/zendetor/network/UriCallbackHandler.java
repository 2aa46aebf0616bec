package com.zendetor.network;

import android.net.Uri;

import com.walletconnect.jv1;
import com.walletconnect.q46;
import com.walletconnect.ui2;

/**
 * Adapts a single-argument function to the URI callback and forwards each URI to it unchanged.
 */
public final class UriCallbackHandler implements WebService.UriCallback {

  public final jv1<Uri, q46> callback;

  public UriCallbackHandler(jv1<? super Uri, q46> callback) {
    this.callback = (jv1<Uri, q46>) callback;
  }

  @Override
  public final void onUri(Uri uri) {
    // The uri must be non-null; the check fails before the callback runs.
    ui2.f(uri, "uri");
    this.callback.invoke(uri);
  }
}
