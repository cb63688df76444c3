package app.bridge.init

import android.content.Context
import android.os.Build
import android.webkit.WebView
import app.init.LifecycleCallback
import app.util4.ProcessUtils

// Android 9 webview需要设置
class WebViewDataDirTask : LifecycleCallback() {
  override fun onAttachBaseContext(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // The suffix must be set before any WebView in this process is created, so it is set this
      // early.
      WebView.setDataDirectorySuffix(ProcessUtils.getProcessName())
    }
  }

  /**
   * This returns false, so the suffix above is set in every process of the app.
   */
  override fun isEnabled(): Boolean = false
}
