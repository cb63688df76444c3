// Stand-in for Google Play services' GoogleSignInClient (play-services-auth, on Google's Maven,
// not Maven Central). The sign-in intent opens the stand-in's account screen (SignInHubActivity);
// silent sign-in gives the account signed in there, or fails with SIGN_IN_REQUIRED (4).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public GoogleSignInOptions getOptions() {
        return options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            source.setResult(account);
        } else {
            source.setException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return source.getTask();
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedIn(null);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
