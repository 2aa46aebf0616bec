/*
 * A WebService.UriCallback that forwards every URI it gets to WebService.openAuthUri, together
 * with the web activity and launcher it was built with.
 */
package com.zendetor.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendetor.network.controller.WebActivity;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalLinkOpener implements WebService.UriCallback {

  public final Context context;

  public final ActivityResultLauncher<Intent> launcher;

  public ExternalLinkOpener(WebActivity webActivity, ActivityResultLauncher launcher) {
    // Both fields are final, so one instance stays bound to a single activity and launcher.
    this.context = webActivity;
    this.launcher = launcher;
  }

  @Override
  public final void onUri(Uri uri) {
    // A null uri is rejected here with Kotlin's parameter check, so openAuthUri never sees null.
    Intrinsics.checkNotNullParameter(uri, "uri");
    WebService.openAuthUri(this.context, this.launcher, uri);
  }
}
