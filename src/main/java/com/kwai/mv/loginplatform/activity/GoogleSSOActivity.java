/*
 * Signs in with Google and stores the account's ID token. onCreate creates the GooglePlatform
 * store and calls startSignIn, which launches the sign-in intent with request code 18. The result
 * of that request goes to onActivityResult, which cancels on RESULT_CANCELED and otherwise runs a
 * silent sign-in. Success calls saveToken, which finishes the activity. On failure the code either
 * retries via startSignIn, tries the status resolution, or reports the error. retryCount and
 * resultData are fields so the asynchronous completion listener can read what onActivityResult and
 * earlier attempts left behind.
 */
package com.kwai.mv.loginplatform.activity;

import app.analytics.PhotoUtils;
import app.common.util.shared.SharedHelpers;
import app.login.callback.LoginResult;
import app.login.platform.LoginDialogHandler;
import app.login.facebook.LoginActivityBase;
import app.login.platform2.GooglePlatform;
import app.net.client.RxSchedulers;
import app.util4.MainHandler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import io.reactivex.Observable;


public class GoogleSSOActivity extends LoginActivityBase {

    public GooglePlatform loginStore;
    public GoogleSignInClient signInClient;

    /**
     * Holds the Intent of the latest result, which the status-4 branch reads later, inside the
     * listener.
     */
    public Intent resultData;
    /**
     * Counts INTERNAL_ERROR retries and is never reset in this class, so one activity instance
     * retries at most twice: 0 becomes 1, 1 becomes 2, and at 2 the error is reported.
     */
    public int retryCount;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedHelpers.concat("onActivityResult:  ", resultCode);
        resultData = data;
        if (requestCode == 18) { // Check this is the Result of SignIn
            if (resultCode == Activity.RESULT_CANCELED) {
                cancelLogin();
            } else {
                // startSignIn normally assigns the client; this makes sure one exists even if it
                // has not.
                if (signInClient == null) {
                    signInClient = PhotoUtils.createGoogleSignInClient(this);
                }
                // Silent sign-in gives the account just chosen, or fails with its status code.
                // On success only the account's ID token is stored. Every failure lands in the
                // catch block.
                signInClient.silentSignIn().addOnCompleteListener(task -> {
                    try {
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        saveToken(account.getIdToken());
                        return;
                    } catch (ApiException e) {
                        // The Task will succeed if sign-in was successful. When sign-in failed,
                        // the ApiException will contain more information
                        if (e.getStatusCode() == CommonStatusCodes.INTERNAL_ERROR && retryCount < 2) {
                            retryCount++;

                            // The restart runs on the main thread after 500 ms. The isFinishing
                            // check stops it from launching a new sign-in intent once the activity
                            // is closing.
                            MainHandler.postDelayed(() -> {
                                if (isFinishing()) {
                                    return;
                                }
                                startSignIn();
                            }, 500);
                            return;
                        }

                        // Status 4 launches the resolution with request code 18, which leads to
                        // another onActivityResult. The code below logs and reports this error
                        // only when the resolution cannot be launched.
                        if (e.getStatusCode() == 4) {
                            // The status is parsed from the stored result Intent, not from the
                            // exception.
                            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(resultData);
                            try {
                                result.getStatus().startResolutionForResult(GoogleSSOActivity.this, 18);
                                if (result.getStatus().hasResolution()) {
                                    return;
                                }
                            } catch (IntentSender.SendIntentException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // This is reached for any status other than a retried INTERNAL_ERROR or a
                        // status 4 that was resolved.
                        Log.w("SSOGoogle", SharedHelpers.newStringBuilder("signInResult:failed code=").append(e.getStatusCode()).toString());
                        onLoginError(e);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginStore = new GooglePlatform();
        startSignIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * CheckResult is suppressed because the returned Disposable is dropped.
     * bindUntilEvent(DESTROY) ends the stream instead, so no intent starts on a destroyed
     * activity.
     */
    @SuppressLint("CheckResult")
    public final void startSignIn() {
        Observable.fromCallable(() -> {
            // Creating the client runs on the IO scheduler, and each call replaces signInClient,
            // so a retry uses a fresh client.
            signInClient = PhotoUtils.createGoogleSignInClient(GoogleSSOActivity.this);
            return signInClient.getSignInIntent();
        })
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object intent) throws Exception {
                        // Request code 18 is the value onActivityResult checks, which ties this
                        // launch to the silent sign-in there.
                        startActivityForResult((Intent) intent, 18);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        // An exception from the callable arrives here on the main scheduler and
                        // ends the login as an error.
                        onLoginError((Throwable) throwable);
                    }
                });
    }

    /**
     * Only the ID token is kept, under "google_token". The same listener cast as in the Facebook
     * flow applies: a non-null listener that is not a LoginDialogHandler throws
     * ClassCastException.
     */
    public void saveToken(String token) {
        String.format("token:%s", token);
        SharedHelpers.putString(loginStore.prefs, "google_token", token);
        finishWithResult(Activity.RESULT_OK, null);
        LoginResult listener = LoginActivityBase.listener;
        if (listener != null) {
            ((LoginDialogHandler) listener).cancel();
        }
    }

    @Override
    public String getPageName() {
        return "GOOGLE_SSO";
    }
}
