/*
 * Runs a Google login from the phone-entry dialog, following the same steps as the Facebook
 * listener. It closes the dialog without a cancel report, logs LoginSelect with the source and
 * platform, and hands a GooglePlatform to executeWithCancelDialog. The listener there reports each
 * outcome under "Google" and forwards it to the dialog's callback when one exists.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;
import app.analytics.PhotoUtils;
import app.login.callback.LoginListener;
import app.login.platform2.GooglePlatform;
import app.watermark.view.WatermarkHelper2;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import java.util.Map;

import androidx.collection.ArrayMap;

public class GoogleLoginClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public GoogleLoginClickListener(EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This flag is cleared first because EnterPhoneDismissListener reports a cancel only when
        // it is true.
        dialog.cancelable = false;
        dialog.dismiss();
        final String source = dialog.source;
        Map<String, Object> args = new ArrayMap();
        args.put("From", source);
        args.put("Platform", "Google");
        Analytics.logClick("LoginSelect", args);
        PhotoUtils.executeWithCancelDialog(dialog.activity, new GooglePlatform(), new LoginListener() {

            @Override
            public void onToken(String code) {
                // The code is reported as a Google login cancel and then passed through unchanged.
                WatermarkHelper2.reportLoginCancel(dialog.source, "Google", code);
                if (dialog.callback != null) {
                    dialog.callback.onToken(code);
                }
            }

            @Override
            public void onSuccess() {
                dialog.dismiss();
                WatermarkHelper2.reportLoginSuccess(dialog.source, "Google");
                if (dialog.callback != null) {
                    dialog.callback.onSuccess();
                }
            }

            @Override
            public void onStart() {
                if (dialog.callback != null) {
                    dialog.callback.onStart();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null exception message is passed through to the error report as is.
                WatermarkHelper2.reportLoginError(dialog.source, "Google", e.getMessage());
                if (dialog.callback != null) {
                    dialog.callback.onError(e);
                }
            }
        });
    }
}
