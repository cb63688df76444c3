// Part of the Google sign-in stand-in (no Play services class): lets the stand-in's sign-in screen
// read the chosen account and sign it in.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInBridge {
    private GoogleSignInBridge() {
    }

    public static GoogleSignInAccount chosenAccount() {
        return GoogleSignIn.chosenAccount();
    }

    public static void signIn(GoogleSignInAccount account) {
        GoogleSignIn.setSignedIn(account);
    }
}
