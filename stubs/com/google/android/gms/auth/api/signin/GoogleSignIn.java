// Stand-in for Google Play services' GoogleSignIn entry point (play-services-auth, on Google's
// Maven, not Maven Central). There are no Play services here: the stand-in's "user" is the account
// handed to chooseAccount (by a test, or nobody). With none chosen, every sign-in ends as the
// user backing out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount chosenAccount;
    private static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account the stand-in's user picks in the sign-in screen; null means the user backs out. */
    public static synchronized void chooseAccount(GoogleSignInAccount account) {
        chosenAccount = account;
    }

    static synchronized GoogleSignInAccount chosenAccount() {
        return chosenAccount;
    }

    static synchronized void setSignedIn(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }
}
