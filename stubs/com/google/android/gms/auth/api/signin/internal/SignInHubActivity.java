// Stand-in for Google Play services' sign-in screen (play-services-auth, on Google's Maven, not
// Maven Central): the stand-in's user either picks the account handed to GoogleSignIn.chooseAccount
// (RESULT_OK, and that account is signed in) or, with none, backs out (RESULT_CANCELED).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInBridge;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignInBridge.chosenAccount();
        if (account != null) {
            GoogleSignInBridge.signIn(account);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
