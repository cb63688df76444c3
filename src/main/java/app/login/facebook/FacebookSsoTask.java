/*
 * When the timer fires, switches to the activity's UI thread and logs out of any current Facebook
 * session. It then starts a login that asks for the activity's read permissions. An exception from
 * either call is printed and passed to onLoginError.
 */
package app.login.facebook;

import com.facebook.login.LoginManager;
import com.kwai.mv.loginplatform.activity.FacebookSSOActivity;

import java.util.TimerTask;

public class FacebookSsoTask extends TimerTask {
    public final FacebookSSOActivity activity;

    public FacebookSsoTask(FacebookSSOActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(() -> {
            try {
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(activity, activity.permissions);
            } catch (Exception e) {
                e.printStackTrace();
                activity.onLoginError(e);
            }
        });
    }
}
