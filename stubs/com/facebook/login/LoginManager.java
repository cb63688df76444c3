// Stand-in for the Facebook SDK's LoginManager (facebook-login, not served by Maven Central here).
// There is no Facebook app or server here: a login ends as the stand-in's user chooses. By
// default the user cancels; a test may hand it an account with chooseAccount(token). The outcome
// reaches the registered callback on the main thread, as the SDK's activity result would.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private AccessToken chosenAccount;
    private List<String> lastPermissions = Collections.emptyList();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        this.callback = callback;
    }

    /** The account the user signs in with next; null makes the next login a cancel. */
    public void chooseAccount(AccessToken account) {
        this.chosenAccount = account;
    }

    public List<String> getLastPermissions() {
        return lastPermissions;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        lastPermissions = new ArrayList<>(permissions);
        AccessToken account = chosenAccount;
        FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                AccessToken.setCurrentAccessToken(account);
            }
            if (target == null) {
                return;
            }
            if (account != null) {
                target.onSuccess(new LoginResult(account));
            } else {
                target.onCancel();
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
