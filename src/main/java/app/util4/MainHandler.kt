package app.util4

import android.os.Handler
import android.os.Looper

/**
 * The app's one Handler on the main thread: posts work to the UI thread, now or later.
 */
object MainHandler {

  @JvmField
  val handler = Handler(Looper.getMainLooper())

  @JvmStatic
  fun getInstance(): Handler = handler

  @JvmStatic
  fun post(runnable: Runnable): Boolean = handler.post(runnable)

  @JvmStatic
  fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean =
      handler.postDelayed(runnable, delayMillis)

  @JvmStatic
  fun removeCallbacks(runnable: Runnable) {
    handler.removeCallbacks(runnable)
  }

  /** Same as [post]. */
  @JvmStatic
  fun postToMain(runnable: Runnable): Boolean = post(runnable)

  /** Runs at once on the main thread, otherwise posts. */
  @JvmStatic
  fun runOnUiThread(runnable: Runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run()
    } else {
      handler.post(runnable)
    }
  }
}
