/*
 * Base for login activities that skip page reporting. Both of its exit paths finish with
 * RESULT_CANCELED and put a stack trace under "exception". When a listener is set, each path also
 * notifies its LoginListener, puts false under its result key and dismisses its loading dialog.
 */
package app.login.facebook;

import app.BaseActivity;
import app.login.platform.LoginDialogHandler;
import app.login.callback.LoginException;
import app.login.callback.LoginResult;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class LoginActivityBase extends BaseActivity {
    /**
     * Static, so one value is shared by all instances. When it is set it must be a
     * LoginDialogHandler, because both exit paths cast it to that type.
     */
    public static LoginResult listener;

    @Override
    public boolean shouldReportPage() {
        return false;
    }

    public void onLoginError(Throwable throwable) {
        throwable.printStackTrace();
        // The stack trace travels as a string extra.
        this.finishWithResult(RESULT_CANCELED, new Intent().putExtra("exception", Log.getStackTraceString(throwable)));
        if (listener != null) {
            LoginDialogHandler dialog = (LoginDialogHandler) listener;
            // The failure goes to onError. The flag is cleared before dismissing so the dismiss
            // listener does not report a cancel as well.
            dialog.listener.onError(throwable);
            dialog.resultMap.put(dialog.resultKey, false);
            dialog.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void finishWithResult(int resultCode, Intent result) {
        setResult(resultCode, result);
        finish();
    }

    public void cancelLogin() {
        // A cancel reaches onToken with the cancel message rather than onError, the same call
        // DismissCancelListener makes.
        this.finishWithResult(RESULT_CANCELED, new Intent().putExtra("exception", Log.getStackTraceString(new LoginException())));
        if (listener != null) {
            String message = "Platform cancel by user";
            LoginDialogHandler dialog = (LoginDialogHandler) listener;
            dialog.listener.onToken(message);
            dialog.resultMap.put(dialog.resultKey, false);
            dialog.loadingDialog.dismiss();
        }
    }
}
