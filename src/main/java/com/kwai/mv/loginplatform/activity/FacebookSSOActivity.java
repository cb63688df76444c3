/*
 * Runs a Facebook SDK login and stores its result. onCreate registers a FacebookCallback with the
 * LoginManager through a new callback manager, creates a profile tracker, and schedules a
 * FacebookSsoTask, which is given this activity, on a Timer 500 ms later. onActivityResult must
 * hand results to that callback manager, or the callback never fires. Success leads to saveToken,
 * cancel and error lead to the base class handlers, and onDestroy stops the timer and the tracker.
 */
package com.kwai.mv.loginplatform.activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ProfileTracker;
import app.common.util.shared.SharedHelpers;
import app.login.platform.LoginDialogHandler;
import app.login.facebook.FacebookSsoTask;
import app.login.facebook.LoginActivityBase;
import app.login.platform2.FacebookPlatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class FacebookSSOActivity extends LoginActivityBase {

    public ProfileTracker profileTracker;
    public FacebookPlatform loginStore;

    public CallbackManager callbackManager;

    public List<String> permissions = Arrays.asList("user_birthday", "public_profile", "user_gender");

    /**
     * saveToken persists this flag next to the token; it is false unless assigned elsewhere.
     */
    public boolean hasFriendsPermission;

    private Timer ssoTimer;

    /**
     * expires is in epoch milliseconds, as the success callback passes Date.getTime(). The prefs
     * edit uses apply(), so the write finishes asynchronously while the activity is already
     * finishing. The shared listener must be a LoginDialogHandler, or the cast throws
     * ClassCastException.
     */
    public void saveToken(String token, long expires, String id) {
        String.format("token:%s, expires:%d, id=%s", token, expires, id);
        loginStore.prefs.edit()
                .putString("facebook_token", token)
                .putLong("facebook_expires", expires)
                .putString("facebook_id", id)
                .apply();
        SharedHelpers.putBoolean(loginStore.prefs, "facebook_has_friends_permission", hasFriendsPermission);
        finishWithResult(Activity.RESULT_OK, null);
        app.login.callback.LoginResult listener = LoginActivityBase.listener;
        if (listener != null) {
            ((LoginDialogHandler) listener).cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((com.facebook.internal.CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginStore = new FacebookPlatform();

        callbackManager = new com.facebook.internal.CallbackManagerImpl();
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {

            @Override
            public void onCancel() {
                cancelLogin();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("FacebookSSO", "FacebookCallback onError", error);
                onLoginError(error);
            }

            @Override
            public void onSuccess(Object result) {
                AccessToken accessToken = ((LoginResult) result).getAccessToken();
                // The token, its expiry and the user id all come from the one AccessToken in the
                // LoginResult.
                saveToken(accessToken.getToken(), accessToken.getExpires().getTime(), accessToken.getUserId());
            }
        });

        profileTracker = new ProfileTracker() {

            @Override
            public void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
            }
        };

        // A Timer runs its task on its own background thread, not the UI thread; the 500 ms delay
        // is counted from onCreate.
        ssoTimer = new Timer();
        ssoTimer.schedule(new FacebookSsoTask(this), 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a task still waiting in the 500 ms delay from running against a
        // destroyed activity.
        ssoTimer.cancel();
        ProfileTracker tracker = this.profileTracker;
        // Stop tracking profile changes if the tracker is still active
        if (tracker.isTracking()) {
            tracker.stopTracking();
        }
    }

    @Override
    public String getPageName() {
        return "FACEBOOK_SSO";
    }
}
