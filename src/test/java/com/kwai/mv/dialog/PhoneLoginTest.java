/*
 * Runs phone login through UserManager.showLoginDialog against the local RestServer. The user
 * enters a number in the phone dialog, reads the SMS code back from the server's record of codes
 * it sent, and types it into the verify dialog that replaces the phone dialog. waitFor idles the
 * main looper up to 500 times, 10 ms apart, so a step gets roughly 5 s plus callback time. The
 * first test checks the session kept by UserManager and AccountPrefs. The second uses another
 * number and a code that cannot match, and checks that nobody is logged in.
 */
package com.kwai.mv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import app.launch.HostNetwork;
import app.login.callback.LoginListener;
import app.misc.AccountPrefs;
import app.restserver.RestServer;
import app.user.session.UserManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone login: the user types a number in the login dialog, gets the SMS code from the server,
 * types it in the verify dialog and ends up logged in with the account the server made.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // On failure, the message names the latest dialog and toast, showing where the flow
        // stopped.
        assertTrue("dialog " + ShadowDialog.getLatestDialog() + ", toast " + ShadowToast.getTextOfLatestToast(),
                done.getAsBoolean());
    }

    @Test
    public void smsCodeLogsTheUserIn() throws Exception {
        HostNetwork.connectWifi();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean succeeded = new AtomicBoolean();
        // Only onSuccess is recorded; the other callbacks are left empty because this test checks
        // success alone.
        LoginListener listener = new LoginListener() {
            @Override public void onStart() { }
            @Override public void onToken(String s) { }
            @Override public void onError(Throwable t) { }
            @Override public void onSuccess() { succeeded.set(true); }
        };
        UserManager.getInstance().showLoginDialog(activity, "test", listener);
        // showLoginDialog must have shown the phone dialog as the latest dialog, or this cast
        // fails.
        EnterPhoneWithThirdPlatformDialog enter = (EnterPhoneWithThirdPlatformDialog) ShadowDialog.getLatestDialog();
        // The dialog fills in the device's country code (here the locale's: US).
        waitFor(() -> "+1".equals(enter.countryCode.getText().toString()));
        enter.phoneInput.setText("9876543210");
        enter.okButton.performClick();

        // Tapping OK asks the server to send a code; once that succeeds, the verify dialog becomes
        // the latest dialog and the phone dialog is closed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyPhoneDialog);
        VerifyPhoneDialog verify = (VerifyPhoneDialog) ShadowDialog.getLatestDialog();
        assertFalse(enter.isShowing());
        // Looks up the code the server sent to +1 and this number; null would mean no code was
        // sent.
        String code = RestServer.start().sentPhoneCode("+1", "9876543210");
        assertNotNull(code);
        verify.codeInput.setText(code);
        verify.okButton.performClick();

        waitFor(succeeded::get);
        assertFalse(verify.isShowing());
        assertTrue(UserManager.getInstance().isLogin());
        // The server names the new account "User " plus the number, which is what the session
        // holds here.
        assertEquals("User 9876543210", UserManager.getInstance().getUserInfo().name);
        assertTrue(AccountPrefs.getUserId() > 0);
        // A signed-in session also leaves a user id above zero and a passportSecurity value stored
        // in AccountPrefs.
        assertFalse(AccountPrefs.prefs.getString("passportSecurity", "").isEmpty());
    }

    @Test
    public void aWrongCodeLeavesTheUserLoggedOut() throws Exception {
        HostNetwork.connectWifi();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean failed = new AtomicBoolean();
        LoginListener listener = new LoginListener() {
            @Override public void onStart() { }
            @Override public void onToken(String s) { }
            @Override public void onError(Throwable t) { failed.set(true); }
            @Override public void onSuccess() { }
        };
        UserManager.getInstance().showLoginDialog(activity, "test", listener);
        EnterPhoneWithThirdPlatformDialog enter = (EnterPhoneWithThirdPlatformDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "+1".equals(enter.countryCode.getText().toString()));
        // Uses a number other than the first test's, so its sent code is looked up separately.
        enter.phoneInput.setText("9876543211");
        enter.okButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyPhoneDialog);
        VerifyPhoneDialog verify = (VerifyPhoneDialog) ShadowDialog.getLatestDialog();
        String code = RestServer.start().sentPhoneCode("+1", "9876543211");
        // Types a code sure to differ from the sent one: 1111 if the server sent 0000, otherwise
        // 0000.
        verify.codeInput.setText(code.equals("0000") ? "1111" : "0000");
        verify.okButton.performClick();

        waitFor(failed::get);
        // After the error the verify dialog stays open, so the user can try again.
        assertTrue(verify.isShowing());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
