/*
 * On dismissal, reports a user cancel through onToken only when the Boolean stored under key is
 * true. Putting false first suppresses the report.
 */
package app.login.platform;

import app.login.callback.LoginListener;

import android.content.DialogInterface;

import java.util.Map;

public final class DismissCancelListener implements DialogInterface.OnDismissListener {
    public final Map values;
    public final String key;
    public final LoginListener callback;

    public DismissCancelListener(Map values, String key, LoginListener callback) {
        this.values = values;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A missing key unboxes null and throws NullPointerException.
        if ((Boolean) values.get(key)) {
            // 取消登录
            callback.onToken("Platform cancel by user");
        }
    }
}
