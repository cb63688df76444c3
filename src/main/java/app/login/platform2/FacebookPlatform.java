/*
 * Facebook variant of the third-party login contract. Login launches FacebookSSOActivity and puts
 * the caller's result listener in the static LoginActivityBase.listener. Login state is read from
 * the preferences file inherited from ThirdPartyPlatform. A stored token counts only while its
 * saved expiry is still ahead of the current time.
 */
package app.login.platform2;

import app.login.callback.LoginResult;
import app.login.facebook.LoginActivityBase;

import android.content.Context;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.kwai.mv.loginplatform.activity.FacebookSSOActivity;

public class FacebookPlatform extends ThirdPartyPlatform {
    @Override
    public void login(Context ctx, LoginResult listener) {
        ctx.startActivity(new Intent(ctx, FacebookSSOActivity.class));
        LoginActivityBase.listener = listener;
    }

    @Override
    public boolean isLoggedIn() {
        // facebook_expires is compared with System.currentTimeMillis(), so it is read as epoch
        // milliseconds. A missing value defaults to 0, which always counts as expired.
        return getToken() != null && prefs.getLong("facebook_expires", 0L) > System.currentTimeMillis();
    }

    @Override
    public void logout() {
        try {
            // SDK logout failures are only printed, so the four stored Facebook keys below are
            // still removed.
            LoginManager.getInstance().logOut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        prefs.edit()
                .remove("facebook_token")
                .remove("facebook_id")
                .remove("facebook_expires")
                .remove("facebook_has_friends_permission")
                .apply();
    }

    @Override
    public String getToken() {
        return prefs.getString("facebook_token", null);
    }
}
