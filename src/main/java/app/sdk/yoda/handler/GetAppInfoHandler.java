/*
 * Returns the host app's own package name, label, version name and version code, all read from the
 * package manager's info for the app's own package.
 */
package app.sdk.yoda.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.yoda.bridge.BridgeException;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** system.getAppInfo: the app's package, name, version name and version code. */
public class GetAppInfoHandler extends SystemBridgeFunction {

    public GetAppInfoHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        Context context = getContext();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to be found; if it is not, the page gets
            // ERROR_FAILED instead of partial data.
            throw new BridgeException(ERROR_FAILED, "package info not found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("packageName", context.getPackageName());
        // loadLabel returns a CharSequence, so String.valueOf turns it into plain text for the
        // JSON field.
        data.addProperty("appName", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        data.addProperty("appVersion", info.versionName);
        data.addProperty("appVersionCode", info.versionCode);
        return data;
    }
}
