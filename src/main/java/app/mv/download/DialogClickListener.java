/*
 * Click listener for a dialog button that reports cancellation through the download callback it
 * was constructed with.
 */
package app.mv.download;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

  private final VideoDownloader.DownloadCallback callback;

  @Override public final void onClick(View it) {
    callback.onCancel();
  }

  public DialogClickListener(VideoDownloader.DownloadCallback callback) {
    this.callback = callback;
  }
}
