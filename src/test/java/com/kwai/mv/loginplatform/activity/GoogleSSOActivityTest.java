// Waits outside src/test/java until GoogleSSOActivity is in the build (it needs BaseActivity, which
// needs Kanas, and PhotoUtils); move it to src/test/java then.
package com.kwai.mv.loginplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.login.platform2.GooglePlatform;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Google sign-in: the account the user picks gives the app its ID token; backing out gives none. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSSOActivityTest {

    @After
    public void forgetAccount() {
        GoogleSignIn.chooseAccount(null);
    }

    private static GoogleSignInAccount account(String idToken) {
        return new GoogleSignInAccount(3, "1", idToken, "user@mail.example", "User", null, null, 0L,
                "obfuscated-1", new ArrayList<>(), "Us", "Er");
    }

    /** The sign-in screen as the stand-in's user answers it, then its result back in the activity. */
    private static GoogleSSOActivity signIn() {
        ActivityController<GoogleSSOActivity> controller = Robolectric.buildActivity(GoogleSSOActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class).setup().get();
        int result = shadowOf(hub).getResultCode();
        controller.get().onActivityResult(18, result, null);
        return controller.get();
    }

    @Test
    public void thePickedAccountsIdTokenIsStored() {
        GoogleSignIn.chooseAccount(account("id-token-1"));

        GoogleSSOActivity activity = signIn();

        assertEquals("id-token-1", new GooglePlatform().getToken());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backingOutStoresNoToken() {
        GoogleSSOActivity activity = signIn();

        assertFalse(new GooglePlatform().isLoggedIn());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
