/*
 * Checks how GoogleSSOActivity handles the sign-in result. The account set through
 * GoogleSignIn.chooseAccount decides the result code the sign-in hub activity finishes with, and
 * that code reaches the activity's onActivityResult with request code 18. Success stores the
 * account's ID token where GooglePlatform reads it, while no account gives a cancelled result. A
 * third test installs a LoginDialogHandler as the static LoginActivityBase.listener and records
 * which callbacks fire. The chosen account and the static listener outlive a test, so
 * forgetAccount resets both after each one.
 */
package com.kwai.mv.loginplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.login.callback.LoginListener;
import app.login.facebook.LoginActivityBase;
import app.login.platform.LoginDialogHandler;
import app.login.platform2.GooglePlatform;

import com.braderia.drabelia.dialog.BlockLoadingDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInBridge;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        // Null clears the chosen account so the next test starts with none.
        GoogleSignIn.chooseAccount(null);
        LoginActivityBase.listener = null;
    }

    /**
     * Builds an account in which only the ID token varies; every other field is a fixed value.
     */
    private static GoogleSignInAccount account(String idToken) {
        return new GoogleSignInAccount(3, "1", idToken, "user@mail.example", "User", null, null, 0L,
                "obfuscated-1", new ArrayList<>(), "Us", "Er");
    }

    /** The sign-in screen as the stand-in's user answers it, then its result back in the activity. */
    private static GoogleSSOActivity signIn() {
        // Setup starts the sign-in flow, and idling the main looper runs its posted work before
        // the hub is built.
        ActivityController<GoogleSSOActivity> controller = Robolectric.buildActivity(GoogleSSOActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class).setup().get();
        // The hub finishes with a code that depends on the chosen account; only that code is
        // handed over, with no data intent.
        int result = shadowOf(hub).getResultCode();
        controller.get().onActivityResult(18, result, null);
        return controller.get();
    }

    @Test
    public void thePickedAccountsIdTokenIsStored() {
        GoogleSignIn.chooseAccount(account("id-token-1"));

        GoogleSSOActivity activity = signIn();

        // A new GooglePlatform reads the stored token, so the token outlives the activity.
        assertEquals("id-token-1", new GooglePlatform().getToken());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backingOutStoresNoToken() {
        // No account is chosen here, so the hub answers without one.
        GoogleSSOActivity activity = signIn();

        assertFalse(new GooglePlatform().isLoggedIn());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedSignInReachesTheListenerAsAnError() {
        ActivityController<GoogleSSOActivity> controller = Robolectric.buildActivity(GoogleSSOActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GoogleSSOActivity activity = controller.get();
        // no account is signed in
        GoogleSignInBridge.signIn(null);
        // Each callback appends its name, so the list shows both which calls happen and their
        // order.
        List<String> calls = new ArrayList<>();
        LoginListener listener = new LoginListener() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onSuccess() { calls.add("success"); }
            @Override public void onError(Throwable error) { calls.add("error"); }
            @Override public void onToken(String token) { calls.add("token " + token); }
        };
        Map<String, Boolean> flags = new HashMap<>();
        flags.put("cancelByUser", true);
        LoginActivityBase.listener = new LoginDialogHandler(activity, new GooglePlatform(), listener, flags,
                "cancelByUser", new BlockLoadingDialog(activity));

        // the sign-in screen answers OK, but no account was signed in, so silent sign-in fails
        activity.onActivityResult(18, Activity.RESULT_OK, null);
        // Idles the looper so the failure from silent sign-in reaches the listener.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Only onError fires: there is no start, success or token call.
        assertEquals("[error]", calls.toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
