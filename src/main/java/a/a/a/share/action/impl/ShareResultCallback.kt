/*
 * Adapts ShareCallback events to a ShareListener and attaches the package name set through
 * setPackageName. That name stays empty unless a caller sets it, and only the video path does.
 */
package a.a.a.share.action.impl

import android.util.Log
import com.app.main.share.ShareListener
import a.a.a.share.action.ShareErrorCode
import app.share.listener.ShareCallback

class ShareResultCallback(private val listener: ShareListener?) : ShareCallback {

  private var packageName = ""

  fun setPackageName(packageName: String) {
    this.packageName = packageName
  }

  override fun onStart() {
    listener?.onStart()
  }

  override fun onSuccess() {
    listener?.onSuccess(packageName)
    Log.d("Share", "onSuccess $packageName")
  }

  /**
   * PelteTo errors always map to UNKNOWN; specific codes go through notifyFailed.
   */
  override fun onError(error: Throwable?) {
    notifyFailed(ShareErrorCode.UNKNOWN.code, error)
  }

  fun notifyFailed(code: Int, error: Throwable?) {
    listener?.onFailed(code, packageName)
    Log.w("Share", "onFailed $packageName", error)
  }

  /**
   * Used for failures before onStart; unlike notifyFailed, it passes the error on and no package
   * name.
   */
  fun notifyStartFailed(code: Int, error: Throwable?) {
    listener?.onStartFailed(code, error)
    Log.d("Share", "onStartFailed $code")
  }

}
