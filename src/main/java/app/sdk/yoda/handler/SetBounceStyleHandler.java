/*
 * Switches the page's pull-down behaviour. The params are parsed into a PullRefreshConfig holding
 * "behavior" and, when it is given, a numeric "threshold", and the config is handed to the page
 * action manager to apply.
 */
package app.sdk.yoda.handler;

import app.yoda.bean.PullRefreshConfig;
import app.yoda.handler.EventParamsBuilder;
import app.yoda.manager.ManagerProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * ui.setBounceStyle: turns the page's pull-down ("behavior" "enable") on or off, with the pull
 * distance ("threshold", dp) that triggers it, on the main thread.
 */
public class SetBounceStyleHandler extends EventParamsBuilder {

    public SetBounceStyleHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, subscribeParams(params, json -> {
            JsonObject object = SystemBridgeFunction.parseParams(json);
            PullRefreshConfig config = new PullRefreshConfig();
            config.mBehavior = SystemBridgeFunction.getString(object, "behavior");
            JsonElement threshold = object.get("threshold");
            // Only a JSON number sets the threshold; a missing value, a string such as "60" or an
            // object leaves the config's default untouched.
            if (threshold != null && threshold.isJsonPrimitive() && threshold.getAsJsonPrimitive().isNumber()) {
                config.mThreshold = threshold.getAsFloat();
            }
            ManagerProvider provider = mWebView.getManagerProvider();
            // A web view without a provider or a page action manager ignores the call without an
            // error.
            if (provider != null && provider.getPageActionManager() != null) {
                provider.getPageActionManager().applyRefreshConfig(config);
            }
        }));
    }
}
