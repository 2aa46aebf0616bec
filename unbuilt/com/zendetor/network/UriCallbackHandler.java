/*
 * Adapts a Kotlin function to WebService.UriCallback, so each non-null URI received is passed to
 * the stored function and its Unit result is ignored.
 */
package com.zendetor.network;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UriCallbackHandler implements WebService.UriCallback {

  public final Function1<Uri, Unit> callback;

  public UriCallbackHandler(Function1<? super Uri, Unit> callback) {
    this.callback = (Function1<Uri, Unit>) callback;
  }

  @Override
  public final void onUri(Uri uri) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    this.callback.invoke(uri);
  }
}
