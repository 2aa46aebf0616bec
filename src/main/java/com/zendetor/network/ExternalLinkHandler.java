/*
 * Receives URIs as a WebService.UriCallback and hands each one to WebService.openAuthUri, along
 * with the web activity and result launcher captured at construction.
 */
package com.zendetor.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendetor.network.controller.WebActivity;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalLinkHandler implements WebService.UriCallback {

  public final Context context;

  public final ActivityResultLauncher<Intent> launcher;

  public ExternalLinkHandler(WebActivity webActivity, ActivityResultLauncher launcher) {
    // The activity is kept only as a Context, and every onUri call reuses it with the same
    // launcher.
    this.context = webActivity;
    this.launcher = launcher;
  }

  @Override
  public final void onUri(Uri uri) {
    // A null uri throws Kotlin's parameter exception here, before openAuthUri is reached.
    Intrinsics.checkNotNullParameter(uri, "uri");
    WebService.openAuthUri(this.context, this.launcher, uri);
  }
}
