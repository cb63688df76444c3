// Stand-in for Google Play services' GoogleSignInApi (play-services-auth, on Google's Maven, not
// Maven Central): reads a sign-in screen's result intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
