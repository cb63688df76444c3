/*
 * Shows a page's text as a short toast: inside the subscribeParams callback, parseParams turns the
 * params into a JSON object and getString reads "text". The callback's outcome goes to sendResult.
 */
package app.sdk.yoda.handler;

import android.text.TextUtils;
import android.widget.Toast;

import app.yoda.handler.EventParamsBuilder;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/** ui.showToast: shows the page's text ("text") as a short toast, on the main thread. */
public class ShowToastHandler extends EventParamsBuilder {

    public ShowToastHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        sendResult(nameSpace, command, callbackId, subscribeParams(params, json -> {
            JsonObject object = SystemBridgeFunction.parseParams(json);
            String text = SystemBridgeFunction.getString(object, "text");
            // getString gives null when "text" is absent or not a primitive, so those cases also
            // throw here, before any toast is made.
            if (TextUtils.isEmpty(text)) {
                throw new IllegalArgumentException("text is empty");
            }
            Toast.makeText(mWebView.getContext(), text, Toast.LENGTH_SHORT).show();
        }));
    }
}
