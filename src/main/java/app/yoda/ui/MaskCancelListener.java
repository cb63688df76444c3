/*
 * Dialog cancel listener that hands the stored ValueCallback a new DialogResult with mTarget
 * "mask". The callback must be non-null when the dialog is cancelled.
 */
package app.yoda.ui;

import app.yoda.bean.DialogResult;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

public class MaskCancelListener implements DialogInterface.OnCancelListener {

    public final ValueCallback callback;
    public MaskCancelListener(ErrorViewComponent outer, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogResult result = new DialogResult();
        result.mTarget = "mask";
        this.callback.onReceiveValue(result);
    }
}
