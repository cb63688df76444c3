package app.sdk.yoda.handler;

import app.yoda.handler.EventParamsBuilder;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * ui.setPhysicalBackButtonBehavior: what the back key does on this page ("behavior": a page action
 * such as "backOrClose" or "close", or "none" to leave it to the page); the screen reads it from
 * the web view's run-time state on each back press.
 */
public class SetPhysicalBackButtonBehaviorHandler extends EventParamsBuilder {

    public SetPhysicalBackButtonBehaviorHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, subscribeParams(params, json -> {
            JsonObject object = SystemBridgeFunction.parseParams(json);
            mWebView.getRunTimeState().backBehavior = SystemBridgeFunction.getString(object, "behavior");
        }));
    }
}
