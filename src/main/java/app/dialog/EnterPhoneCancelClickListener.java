package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

public class EnterPhoneCancelClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public EnterPhoneCancelClickListener(final EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // This is set true before dismiss, while the send-code success path sets it false before
        // its own dismiss, so the flag records which path closed the dialog.
        this.dialog.cancelable = true;
        this.dialog.dismiss();
    }
}
