package a.a.a.webbridge

import android.content.Context
import android.content.Intent
import com.kwai.mv.webview.MvWebActivity

internal class WebActivityLauncher : WebLauncher {

  /**
   * Opens the page with an empty placeholder. The url and title are passed on unchanged.
   */
  fun open(context: Context, url: String, title: String) {
    context.startActivity(createIntent(context, url, title, ""))
  }

  /** placeHolder is the page's biz id ("privacy_entrance"), which gives the url when url is empty. */
  fun createIntent(context: Context, url: String, title: String, placeHolder: String): Intent {
    return MvWebActivity.createIntent(context, url, title, "", placeHolder)
  }
}
