package app.mv.edit2

import app.login.callback.LoginListener
import com.kwai.mv.activity.ExportCompletedActivity

/**
 * Login callback of the export result page's publish button: after a successful login the
 * publish step opens as if the button had been tapped again.
 */
class ExportShareListener(private val activity: ExportCompletedActivity) : LoginListener {
  override fun onStart() {}

  override fun onSuccess() {
    if (!activity.isFinishing) {
      activity.featureMeButton.performClick()
    }
  }

  override fun onError(error: Throwable) {
    error.printStackTrace()
  }

  override fun onToken(token: String) {}
}
