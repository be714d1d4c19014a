/*
 * Handles WebView download requests by passing the URL to whichever app can view it, instead of
 * downloading it in-process.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class ViewDownloadListener implements DownloadListener {
  public final Context context;

  public ViewDownloadListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    try {
      Uri uri = Uri.parse(url);
      Intent i = new Intent(Intent.ACTION_VIEW, uri);
      // This flag is needed because the context may not be an Activity; failures such as no
      // matching app are swallowed below.
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(i);
    } catch (Throwable ignored) {}
  }
}
