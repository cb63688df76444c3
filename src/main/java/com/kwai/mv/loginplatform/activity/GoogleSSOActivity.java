package com.kwai.mv.loginplatform.activity;

import a.m.b.a.j.g;
import a.m.b.d.b.a.h.c;
import a.m.b.d.b.a.h.d.h;
import a.m.b.d.b.a.h.d.p;
import a.m.b.d.e.l.e;
import a.m.b.d.e.l.n.k;
import a.m.b.d.e.o.q;
import app.analytics.PhotoUtils;
import app.common.util.shared.SharedHelpers;
import app.login.DefaultLoginListener;
import app.login.callback.LoginListener;
import app.login.facebook.LoginActivityBase;
import app.login.platform2.GooglePlatform;
import app.net.client.RxSchedulers;
import app.util4.MainHandler;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import io.reactivex.Observable;

import java.util.HashSet;

/**
 * Activity for Google sign-in. Request code 18 is used both for the sign-in intent and for the
 * resolution launched on status 4.
 */
public class GoogleSSOActivity extends LoginActivityBase {

    public GooglePlatform loginStore;
    public a.m.b.d.b.a.h.b signInClient;

    public Intent resultData;
    /**
     * Counts retries after status 8. At most two are made, and the count never resets while this
     * activity lives.
     */
    public int retryCount;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedHelpers.concat("onActivityResult:  ", resultCode);
        // Kept so the status-4 branch in the async callback can rebuild a sign-in result from the
        // latest intent.
        resultData = data;
        if (requestCode == 18) { // Check this is the Result of SignIn
            if (resultCode == Activity.RESULT_CANCELED) {
                cancelLogin();
            } else {
                // startSignIn assigns signInClient on the io scheduler, so it may still be null
                // here. It is created on demand.
                if (signInClient == null) {
                    signInClient = PhotoUtils.createGoogleSignInClient(this);
                }
                // Silent sign-in: reuse the saved result when the stored options cover the requested ones
                a.m.b.d.b.a.h.b client = signInClient;
                e apiClient = client.g_3;
                Context context = client.a_5;
                GoogleSignInOptions options = client.c_3;
                // A client state of 3 skips the API call below and yields Status(4) directly.
                boolean noImplementation = client.c() == 3;
                boolean sameAccount = true;
                h.a_5.a("silentSignIn()");
                h.a_5.a("getEligibleSavedSignInResult()");
                g.a(options);
                GoogleSignInOptions savedOptions = p.a(context).c();
                c savedResult;
                if (savedOptions != null) {
                    Account savedAccount = savedOptions.o();
                    Account requestedAccount = options.o();
                    // A null saved account matches only a null requested account. Otherwise the
                    // two must be equal.
                    if (savedAccount == null) {
                        if (requestedAccount != null) {
                            sameAccount = false;
                        }
                    } else {
                        sameAccount = savedAccount.equals(requestedAccount);
                    }
                    // Reuse needs all of the following: the same account, u() false, matching r()
                    // whenever t() is requested, and saved q() covering the requested q(). For
                    // example, saved {a,b} covers {a}, but saved {a} does not cover {a,b}.
                    if (sameAccount && !options.u() && (!options.t() || savedOptions.t() && options.r().equals(savedOptions.r()))
                            && new HashSet<>(savedOptions.q()).containsAll(new HashSet<>(options.q()))) {
                        GoogleSignInAccount savedSignInAccount = p.a(context).b();
                        // A saved account for which I() is true is not reused, so the call falls
                        // through to a live silent sign-in.
                        if (savedSignInAccount != null && !savedSignInAccount.I()) {
                            savedResult = new c(savedSignInAccount, Status.e);
                        } else {
                            savedResult = null;
                        }
                    } else {
                        savedResult = null;
                    }
                } else {
                    savedResult = null;
                }
                a.m.b.d.e.l.f pendingResult;
                if (savedResult != null) {
                    h.a_5.a("Eligible saved sign in result found");
                    pendingResult = g.a(savedResult, apiClient);
                } else if (noImplementation) {
                    pendingResult = g.a(new c(null, new Status(4)), apiClient);
                } else {
                    h.a_5.a("trySilentSignIn()");
                    a.m.b.d.e.l.n.c apiCall = apiClient.a(new a.m.b.d.b.a.h.d.i(apiClient, context, options));
                    pendingResult = new k<>(apiCall);
                }
                // On success only u() of the account is stored. Every failure lands in the catch
                // block.
                q.a(pendingResult, a.m.b.d.b.a.h.b.j).a((a.m.b.d.m.c<Object>) task -> {
                    try {
                        GoogleSignInAccount account = (GoogleSignInAccount) task.a(a.m.b.d.e.l.b.class);
                        saveToken(account.u());
                        return;
                    } catch (a.m.b.d.e.l.b e) {
                        // The Task will succeed if sign-in was successful. When sign-in failed,
                        // the ApiException will contain more information
                        if (e.a() == 8 && retryCount < 2) {
                            retryCount++;

                            MainHandler.postDelayed(() -> {
                                if (isFinishing()) {
                                    return;
                                }
                                startSignIn();
                            }, 500);
                            return;
                        }

                        // Status 4 launches the resolution with request code 18, which leads to
                        // another onActivityResult. The code below still logs and reports this
                        // error as well.
                        if (e.a() == 4) {
                            a.m.b.d.b.a.h.a_2 signInApi = a.m.b.d.b.a.a_2.f;
                            c result = ((a.m.b.d.b.a.h.d.f) signInApi).a(resultData);
                            try {
                                result.a.a(GoogleSSOActivity.this, 18);
                            } catch (IntentSender.SendIntentException ex) {
                                ex.printStackTrace();
                            }
                        }
                        Log.w("SSOGoogle", SharedHelpers.newStringBuilder("signInResult:failed code=").append(e.a()).toString());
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

    @SuppressLint("CheckResult")
    public final void startSignIn() {
        // The intent is built on the io scheduler and started on the main scheduler. Any failure
        // while building it goes to onLoginError.
        Observable.fromCallable(() -> {
            signInClient = PhotoUtils.createGoogleSignInClient(GoogleSSOActivity.this);
            a.m.b.d.b.a.h.b client = signInClient;
            Context context = client.a_5;
            Intent intent;
            // Pick the sign-in intent matching the available implementation
            switch (a.m.b.d.b.a.h.i.a_5[client.c() - 1]) {
                case 1: {
                    GoogleSignInOptions options = client.c_3;
                    h.a_5.a("getFallbackSignInIntent()");
                    intent = h.a(context, options);
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
                case 2:
                    intent = h.a(context, client.c_3);
                    break;
                default: {
                    GoogleSignInOptions options = client.c_3;
                    h.a_5.a("getNoImplementationSignInIntent()");
                    intent = h.a(context, options);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
            }
            return intent;
        })
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .compose(a(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object intent) throws Exception {
                        startActivityForResult((Intent) intent, 18);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onLoginError((Throwable) throwable);
                    }
                });
    }

    /**
     * Only the token is stored. The activity finishes before the optional listener is told.
     */
    public void saveToken(String token) {
        String.format("token:%s", token);
        SharedHelpers.putString(loginStore.preferences, "google_token", token);
        finishWithResult(Activity.RESULT_OK, null);
        LoginListener listener = LoginActivityBase.loginListener;
        if (listener != null) {
            ((DefaultLoginListener) listener).onLoginSuccess();
        }
    }

    @Override
    public String getProviderName() {
        return "GOOGLE_SSO";
    }
}
