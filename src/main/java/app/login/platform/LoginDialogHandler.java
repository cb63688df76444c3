/*
 * Bundles one pending platform login: its activity, platform config, listener, result flag map and
 * key, and blocking loading dialog. LoginActivityBase uses these to report to the listener, clear
 * the flag and close the dialog.
 */
package app.login.platform;

import app.analytics.PhotoUtils;
import app.login.callback.LoginListener;
import app.login.callback.LoginResult;
import app.login.platform2.ThirdPartyPlatform;

import android.app.Activity;

import com.braderia.drabelia.dialog.BlockLoadingDialog;

import java.util.Map;

public final class LoginDialogHandler implements LoginResult {
    public final Activity activity;
    public final ThirdPartyPlatform config;
    public final LoginListener listener;
    public final Map resultMap;
    public final String resultKey;
    public final BlockLoadingDialog loadingDialog;

    public LoginDialogHandler(Activity activity, ThirdPartyPlatform config, LoginListener listener, Map resultMap, String resultKey, BlockLoadingDialog loadingDialog) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        this.resultMap = resultMap;
        this.resultKey = resultKey;
        this.loadingDialog = loadingDialog;
    }

    /**
     * Starts PhotoUtils.loginAndBindUser with the same activity, config and listener. It then puts
     * false before dismissing, so a dismiss listener that checks the flag reports no cancel.
     */
    public void cancel() {
        PhotoUtils.loginAndBindUser(activity, config, listener);
        resultMap.put(resultKey, false);
        loadingDialog.dismiss();
    }
}
