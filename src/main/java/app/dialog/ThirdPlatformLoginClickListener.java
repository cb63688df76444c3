package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

/**
 * Opens the privacy policy through the dialog's static helper.
 */
public class ThirdPlatformLoginClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public ThirdPlatformLoginClickListener(final EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        EnterPhoneWithThirdPlatformDialog.openPrivacyPolicy(this.dialog);
    }
}
