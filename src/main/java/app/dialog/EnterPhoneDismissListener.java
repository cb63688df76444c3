/*
 * Tells the login callback that the user cancelled when the phone-entry dialog is dismissed,
 * unless the dialog's cancelable flag was cleared before that dismissal.
 */
package app.dialog;

import android.content.DialogInterface;

import app.login.callback.LoginListener;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

public class EnterPhoneDismissListener implements DialogInterface.OnDismissListener {

    public final EnterPhoneWithThirdPlatformDialog dialog;
    public final LoginListener callback;

    public EnterPhoneDismissListener(EnterPhoneWithThirdPlatformDialog dialog, LoginListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both platform login click listeners set cancelable to false before they call dismiss, so
        // closing the dialog for a login does not report a cancel; a null callback is skipped.
        if (this.dialog.cancelable && callback != null) {
            callback.onToken("Phone login cancel by user ,EnterPhoneNumber");
        }
    }
}
