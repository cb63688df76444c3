package app.dialog;

import app.login.callback.LoginListener;

import android.content.DialogInterface;

import com.kwai.mv.dialog.VerifyPhoneDialog;

/**
 * On dismiss, reports a cancel to the login callback only when submitEnabled is true.
 */
public class VerifyPhoneDismissListener implements DialogInterface.OnDismissListener {
    public final VerifyPhoneDialog dialog;

    public VerifyPhoneDismissListener(final VerifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // The success path sets this false before dismissing, so a completed login is not also
        // reported as cancelled.
        if (this.dialog.submitEnabled) {
            final LoginListener callback = this.dialog.callback;
            if (callback != null) {
                callback.onToken("Phone login cancel by user,EnterVerifyCode");
            }
        }
    }
}
