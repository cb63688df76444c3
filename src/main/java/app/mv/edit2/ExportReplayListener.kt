package app.mv.edit2

import app.login.callback.LoginListener
import com.kwai.mv.activity.ExportCompletedActivity

/**
 * Login callback of the export result page's find-friends button: after a successful login the
 * tap is replayed, which opens the explore page.
 */
class ExportReplayListener(private val activity: ExportCompletedActivity) : LoginListener {
  override fun onStart() {}

  override fun onSuccess() {
    if (!activity.isFinishing) {
      activity.findNewFriendButton.performClick()
    }
  }

  override fun onError(error: Throwable) {
    error.printStackTrace()
  }

  override fun onToken(token: String) {}
}
