/*
 * Opens the page's scheme link with an ACTION_VIEW intent so the system picks the app that handles
 * it. A link that no app handles becomes ERROR_FAILED for the page.
 */
package app.sdk.yoda.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.yoda.bridge.BridgeException;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** tool.launchApp: opens the scheme link ("scheme") in the app that handles it. */
public class LaunchAppHandler extends SystemBridgeFunction {

    public LaunchAppHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        Context context = getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requireString(params, "scheme")));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws instead of launching.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new BridgeException(ERROR_FAILED, "no app handles the scheme");
        }
        return null;
    }
}
