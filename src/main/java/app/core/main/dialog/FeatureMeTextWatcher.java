package app.core.main.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.kwai.mv.dialog.FeatureMeDialog;

/**
 * Keeps the confirm button of the feature-me dialog enabled only while the description holds some
 * non-blank text.
 */
public class FeatureMeTextWatcher implements TextWatcher {

    public final FeatureMeDialog dialog;

    public FeatureMeTextWatcher(FeatureMeDialog dialog) {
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
        dialog.okButton.setEnabled(s != null && !TextUtils.isEmpty(s.toString().trim()));
    }
}
