/*
 * Logs one InputPhoneNumber click, tagged with the dialog's source, the first time the phone field
 * holds non-empty text.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.analytics.Analytics;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import java.util.Map;

import androidx.collection.ArrayMap;

public class EnterPhoneTextWatcher implements TextWatcher {

    public final EnterPhoneWithThirdPlatformDialog dialog;

    public EnterPhoneTextWatcher(EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // loginEnabled is set before the log call, so later edits skip this block. This watcher
        // never clears the flag, so emptying the field and typing again logs nothing more.
        if (!dialog.loginEnabled && !TextUtils.isEmpty(s)) {
            dialog.loginEnabled = true;
            final String source = dialog.source;
            Map<String, Object> args = new ArrayMap();
            args.put("From", source);
            Analytics.logClick("InputPhoneNumber", args);
        }
    }
}
