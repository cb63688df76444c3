package common.ext

import android.app.Activity
import app.login.callback.LoginListener
import app.user.session.UserManager

/**
 * Runs [listener]'s onSuccess at once when a user is signed in; otherwise opens the login dialog
 * (reported under [source]), which calls the listener when the login ends.
 */
fun UserManager.showLoginIfNeeded(activity: Activity, source: String, listener: LoginListener) {
    if (isLogin) {
        listener.onSuccess()
    } else {
        showLoginDialog(activity, source, listener)
    }
}
