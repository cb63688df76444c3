/*
 * Handles a tap on the login tip: it shows login if needed, tagged with "blacklist", and refreshes
 * the list once login succeeds.
 */
package a.a.a.blacklist

import android.view.View
import app.login.callback.LoginListener
import app.user.session.UserManager
import common.ext.showLoginIfNeeded

class LoginRetryListener(private val owner: BlacklistStatusHandler) : View.OnClickListener {
  override fun onClick(v: View?) {
    val userManager = UserManager.getInstance()
    val activity = owner.fragment.activity!!
    userManager.showLoginIfNeeded(activity, "blacklist", object: LoginListener {
      override fun onError(throwable: Throwable?) {
      }

      override fun onStart() {
      }

      // Only success reloads; the error, start and token callbacks do nothing.
      override fun onSuccess() {
        owner.fragment.tryRefresh()
      }

      override fun onToken(token: String?) {
      }
    })
  }
}
