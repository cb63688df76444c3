/*
 * Relays each phone login step of an EnterPhoneWithThirdPlatformDialog to that dialog's own
 * callback. Every step except onStart is first reported to WatermarkHelper2 with the label "Phone"
 * and the dialog's source. Each method reads dialog.callback at call time and skips forwarding
 * when it is null, so the report is still made when no listener is set.
 */
package app.dialog;

import app.login.callback.LoginListener;
import app.watermark.view.WatermarkHelper2;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

public class EnterPhoneCallbackAdapter implements LoginListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public EnterPhoneCallbackAdapter(final EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        if (this.dialog.callback != null) {
            this.dialog.callback.onStart();
        }
    }

    @Override
    public void onToken(final String s) {
        // A token is reported through reportLoginCancel, with the string passed along as the
        // detail.
        WatermarkHelper2.reportLoginCancel(this.dialog.source, "Phone", s);
        if (this.dialog.callback != null) {
            this.dialog.callback.onToken(s);
        }
    }

    @Override
    public void onError(final Throwable t) {
        WatermarkHelper2.reportLoginError(this.dialog.source, "Phone", t.getMessage());
        if (this.dialog.callback != null) {
            this.dialog.callback.onError(t);
        }
    }

    @Override
    public void onSuccess() {
        WatermarkHelper2.reportLoginSuccess(this.dialog.source, "Phone");
        if (this.dialog.callback != null) {
            this.dialog.callback.onSuccess();
        }
    }
}
