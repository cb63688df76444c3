/*
 * Passes the chain on at once for a logged-in user. Otherwise it opens the login dialog and lets
 * the login outcome proceed or fail the chain.
 */
package app.social.checker

import android.app.Activity
import app.login.callback.LoginListener
import app.social.checker.base.Checker
import app.social.checker.base.CheckerChain
import app.user.session.UserManager

class LoginChecker(private val activity: Activity, private val requestCode: Int) : Checker() {
    override fun check(chain: CheckerChain) {
        val loginManager = UserManager.getInstance();
        if (!loginManager.isLogin()) {
            loginManager.showLoginDialogWithId(
                activity,
                requestCode,
                "social",
                LoginCallback(chain)
            );
        } else {
            chain.proceed();
        }
    }

    internal class LoginCallback(private val chain: CheckerChain) : LoginListener {
        /**
         * Start needs no action; the chain waits for a later callback.
         */
        override fun onStart() {
        }

        /**
         * A token message or an error both end the chain as failed; only success continues to the
         * next checker.
         */
        override fun onToken(message: String?) {
            chain.callback.onFailure()
        }

        override fun onError(throwable: Throwable?) {
            chain.callback.onFailure()
        }

        override fun onSuccess() {
            chain.proceed()
        }
    }
}
