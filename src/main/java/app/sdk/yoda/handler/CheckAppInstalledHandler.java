/*
 * Asks the package manager for the package info of the name in "android" and turns success into
 * true and NameNotFoundException into false, returned in the "installed" field.
 */
package app.sdk.yoda.handler;

import android.content.pm.PackageManager;

import app.yoda.bridge.BridgeException;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** tool.checkAppInstalled: whether the app of the Android package name ("android") is installed. */
public class CheckAppInstalledHandler extends SystemBridgeFunction {

    public CheckAppInstalledHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        String packageName = requireString(params, "android");
        boolean installed;
        try {
            // Only whether this call throws matters: the returned info is discarded, and flags 0
            // ask for no extra details.
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        JsonObject data = new JsonObject();
        data.addProperty("installed", installed);
        return data;
    }
}
