/*
 * Downloads an image from a URL to a local file with Glide and reports the file's path, or the
 * failure message, to a DownloadCallback on the main thread. The constructor checks its arguments
 * and creates a main-looper Handler. loadImage builds the request, optionally sizes it, and
 * attaches a listener whose callbacks log the outcome and post the result to that Handler. The
 * static accessors give the listener the downloader's handler, callback and log tag.
 */
package com.walletconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public final class ImageDownloader {
    public final Context context;
    public final String url;
    public final DownloadCallback result;
    public final String tag;
    public final Handler handler;

    public ImageDownloader(Context context, String str, DownloadCallback downloadCallback) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(str, "url");
        NullChecks.checkParameter(downloadCallback, "result");
        this.context = context;
        this.url = str;
        this.result = downloadCallback;
        this.tag = "ImageDownload";
        // Bound to the main looper, so results reach the callback on the main thread whichever
        // thread Glide calls the listener on.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static final Handler getHandler(ImageDownloader imageDownloader) {
        return imageDownloader.handler;
    }

    public static final DownloadCallback getResult(ImageDownloader imageDownloader) {
        return imageDownloader.result;
    }

    public static final String getTag(ImageDownloader imageDownloader) {
        return imageDownloader.tag;
    }

    /**
     * size is read as width at index 0 and height at index 1; a null array or one with fewer than
     * two entries leaves the request at its default size.
     */
    public final void loadImage(double[] size) {
        ImageRequestBuilder builder = com.bumptech.glide.Glide.with(context).downloadOnly().load(url);
        NullChecks.checkExpression(builder, "with(context).downloadOn…               .load(url)");
        if (size != null && size.length > 1) {
            // The int casts truncate toward zero, so a size of 120.9 by 80.5 requests 120 by 80.
            ImageRequestBuilder overridden = builder.override((int) size[0], (int) size[1]);
            NullChecks.checkExpression(overridden, "builder.override(size[0].toInt(), size[1].toInt())");
            builder = (ImageRequest) overridden;
        }
        ((ImageRequest) ((ImageRequest) builder.skipCache(true)).applyOptions()).listener(new ImageListener<File>() {
            public static final void reportFailure(ImageDownloader imageDownloader, LoadError loadError) {
                NullChecks.checkParameter(imageDownloader, "this$0");
                // Failures reach the callback with the code "-1", the load error's message and an
                // empty string as the third argument.
                ImageDownloader.getResult(imageDownloader).onFailure("-1", loadError.getMessage(), "");
            }

            public static final void reportSuccess(ImageDownloader imageDownloader, File file) {
                NullChecks.checkParameter(imageDownloader, "this$0");
                NullChecks.checkParameter(file, "$resource");
                // Success hands the callback the absolute path of the downloaded file.
                ImageDownloader.getResult(imageDownloader).onSuccess(file.getAbsolutePath());
            }

            @Override
            public boolean onLoadFailed(LoadError loadError, Object model, ImageTarget<File> target, boolean z) {
                NullChecks.checkParameter(model, "model");
                NullChecks.checkParameter(target, "target");
                String tag = ImageDownloader.getTag(ImageDownloader.this);
                NullChecks.checkNotNull(loadError);
                // The failure is logged under the downloader's tag before it is handed to the main
                // thread.
                Log.i(tag, "image下载失败，error：" + loadError.getMessage());
                Handler handler = ImageDownloader.getHandler(ImageDownloader.this);
                ImageDownloader owner = ImageDownloader.this;
                // Reporting goes through the Handler, so the callback runs after this listener
                // method has returned.
                handler.post(() -> reportFailure(owner, loadError));
                // Returning false leaves the failure unconsumed, so Glide still passes it on to
                // the target.
                return false;
            }

            @Override
            public boolean onResourceReady(File file, Object model, ImageTarget<File> target, DataSource dataSource, boolean z) {
                NullChecks.checkParameter(file, "resource");
                NullChecks.checkParameter(model, "model");
                NullChecks.checkParameter(target, "target");
                NullChecks.checkParameter(dataSource, "dataSource");
                Log.i(ImageDownloader.getTag(ImageDownloader.this), "image下载成功，path：" + file.getAbsolutePath());
                Handler handler = ImageDownloader.getHandler(ImageDownloader.this);
                ImageDownloader owner = ImageDownloader.this;
                handler.post(() -> reportSuccess(owner, file));
                // Returning false lets Glide still deliver the file to the target after the
                // listener has run.
                return false;
            }
        }).submit();
    }

    public interface DownloadCallback {
        void onFailure(String str, String str2, Object obj);

        void onSuccess(String str);
    }
}
