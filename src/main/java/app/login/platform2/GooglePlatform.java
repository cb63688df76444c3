/*
 * Google variant of the third-party login contract. Login starts GoogleSSOActivity in a new task
 * and stores the result listener in the static LoginActivityBase.listener. Availability depends on
 * Play Services. Being logged in means only that google_token is present in the shared
 * preferences. Logout clears that token and signs the Google client out through the current top
 * activity.
 */
package app.login.platform2;

import app.AppContext;
import app.analytics.PhotoUtils;
import app.login.callback.LoginResult;
import app.login.facebook.LoginActivityBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.kwai.mv.loginplatform.activity.GoogleSSOActivity;


public class GooglePlatform extends ThirdPartyPlatform {
    @Override
    public void login(Context ctx, LoginResult listener) {
        Intent intent = new Intent(ctx, GoogleSSOActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when ctx is not an Activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        LoginActivityBase.listener = listener;
    }

    @Override
    public boolean isAvailable() {
        try{
            // Play Services reports 0 (ConnectionResult.SUCCESS) only when it is usable. Any other
            // status, or a thrown exception, yields false.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContext.getApp()) == 0;
        } catch (Exception ignore) { }
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        // No expiry is stored or checked here, so any saved token counts as logged in.
        return getToken() != null;
    }

    @Override
    public void logout() {
        // Without a stored token, logout does nothing at all, including the client sign-out.
        if (!isLoggedIn()) { return; }
        prefs.edit().remove("google_token").apply();
        Activity activity = AppContext.getTopActivity();
        // The sign-in client is built from the top activity. If there is none, or it is finishing,
        // only the stored token is cleared.
        if (activity != null && !activity.isFinishing()) {
            // sign out of the Google client
            GoogleSignInClient client = PhotoUtils.createGoogleSignInClient(activity);
            client.signOut();
        }
    }

    @Override
    public String getToken() {
        return prefs.getString("google_token", null);
    }
}
