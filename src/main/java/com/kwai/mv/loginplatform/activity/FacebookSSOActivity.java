package com.kwai.mv.loginplatform.activity;

import a.j.e;
import a.j.g;
import a.j.j;
import a.j.z_2;
import app.common.util.shared.SharedHelpers;
import app.login.DefaultLoginListener;
import app.login.callback.LoginListener;
import app.login.facebook.FacebookSsoTask;
import app.login.facebook.LoginActivityBase;
import app.login.platform2.FacebookPlatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.l;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * Activity that signs in through the Facebook SDK. The access token, its expiry and the user id
 * are written to loginStore's preferences.
 */
public class FacebookSSOActivity extends LoginActivityBase {

    public z_2 profileTracker;
    public FacebookPlatform loginStore;

    public e callbackManager;

    public List<String> permissions = Arrays.asList("user_birthday", "public_profile", "user_gender");

    public boolean hasFriendsPermission;

    /**
     * The token is written before finishWithResult, and the listener runs last. With no listener
     * set, RESULT_OK is the only report of success.
     */
    public void saveToken(String token, long expires, String id) {
        String.format("token:%s, expires:%d, id=%s", token, expires, id);
        loginStore.preferences.edit()
                .putString("facebook_token", token)
                .putLong("facebook_expires", expires)
                .putString("facebook_id", id)
                .apply();
        SharedHelpers.putBoolean(loginStore.preferences, "facebook_has_friends_permission", hasFriendsPermission);
        finishWithResult(Activity.RESULT_OK, null);
        LoginListener listener = LoginActivityBase.loginListener;
        if (listener != null) {
            ((DefaultLoginListener) listener).onLoginSuccess();
        }
    }

    /**
     * Feed the result to callbackManager before super, so the callback registered in onCreate sees
     * this login result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((com.facebook.internal.e) callbackManager).a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginStore = new FacebookPlatform();

        callbackManager = new com.facebook.internal.e();
        com.facebook.login.i.b().a(callbackManager, new g() {

            @Override
            public void onCancel() {
                cancelLogin();
            }

            @Override
            public void a(j error) {
                Log.e("FacebookSSO", "FacebookCallback onError", error);
                onLoginError(error);
            }

            @Override
            public void onSuccess(Object result) {
                AccessToken accessToken = ((l) result).a;
                // Expiry is stored as epoch milliseconds from getTime(), matching the long in
                // saveToken.
                saveToken(accessToken.A(), accessToken.e().getTime(), accessToken.B());
            }
        });

        // Profile changes are ignored. The tracker is kept only so onDestroy can stop it.
        profileTracker = new z_2() {

            @Override
            public void a(Profile oldProfile, Profile newProfile) {
            }
        };

        // Runs once, 500 ms later, on a Timer background thread. The login callback is already
        // registered above by then.
        new Timer().schedule(new FacebookSsoTask(this), 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        z_2 tracker = this.profileTracker;
        // Stop tracking profile changes if the tracker is still active
        if (tracker.c) {
            tracker.b.a(tracker.a_5);
            // Clearing the flag stops a second onDestroy pass from unregistering again.
            tracker.c = false;
        }
    }

    @Override
    public String getProviderName() {
        return "FACEBOOK_SSO";
    }
}
