/*
 * Dialog button listener that hands the stored ValueCallback a new DialogResult with mTarget
 * "confirm", whatever button index arrives. The callback must be non-null when the button is
 * clicked.
 */
package app.yoda.ui;

import app.yoda.bean.DialogResult;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ValueCallback callback;
    public ConfirmClickListener(ErrorViewComponent outer, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogResult result = new DialogResult();
        result.mTarget = "confirm";
        this.callback.onReceiveValue(result);
    }
}
