package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.VerifyPhoneDialog;

public class VerifyPhoneCancelClickListener implements View.OnClickListener {
    public final VerifyPhoneDialog dialog;

    public VerifyPhoneCancelClickListener(final VerifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // This is set true before dismiss, so VerifyPhoneDismissListener reports the close to the
        // callback as a user cancel.
        this.dialog.submitEnabled = true;
        this.dialog.dismiss();
    }
}
