package app.dialog;

import app.analytics.Analytics;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.kwai.mv.dialog.VerifyPhoneDialog;

import java.util.Map;

import androidx.collection.ArrayMap;

public class VerifyCodeInputWatcher implements TextWatcher {
    public final VerifyPhoneDialog dialog;

    public VerifyCodeInputWatcher(final VerifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // The dialog's verified flag stops repeats while it stays set. Typing 1 and then 12 logs
        // only on the first change, and an edit that leaves the field empty never logs.
        if (!this.dialog.verified && !TextUtils.isEmpty((CharSequence)editable)) {
            this.dialog.verified = true;
            final String sourceTag = this.dialog.sourceTag;
            final Map<String, String> map = new ArrayMap<>();
            map.put("From", sourceTag);
            Analytics.logClick("InputVerifyCode", map);
        }
    }
}
