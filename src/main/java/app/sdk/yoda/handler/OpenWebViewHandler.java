package app.sdk.yoda.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.sdk.yoda.config.BridgeRequest;
import app.yoda.bridge.BridgeException;

import com.google.gson.JsonObject;
import com.kwai.yoda.YodaWebViewActivity;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * webview.open: opens the url in a new web page of the same kind of screen as the calling page
 * (the Yoda web screen when the page is not in one), with the optional title, page type and params.
 */
public class OpenWebViewHandler extends SystemBridgeFunction {

    public OpenWebViewHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) throws BridgeException {
        BridgeRequest.Builder builder = new BridgeRequest.Builder(requireString(params, "url"));
        builder.title = getString(params, "title");
        builder.pageType = getString(params, "pageType");
        builder.params = getString(params, "params");
        Context context = getContext();
        Class<?> screen = context instanceof YodaWebViewActivity ? context.getClass() : YodaWebViewActivity.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra("model", builder.build());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            throw new BridgeException(ERROR_FAILED, "cannot open web page: " + e.getMessage());
        }
        return null;
    }
}
