package app.yoda.handler;

import com.google.gson.Gson;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * Base of the app's own JS bridge functions. The dispatcher calls
 * {@code handle(namespace, command, params, callbackId)}; the function answers through
 * sendResult / reportError, which call the page's {@code __yodaBridgeCallback__(callbackId, json)}.
 */
public abstract class YodaBaseFunction implements BridgeHandler {
    private static final Gson GSON = new Gson();

    public final YodaBaseWebView mWebView;
    public final YodaBaseWebView webView;
    public long mStartTime;

    public YodaBaseFunction(YodaBaseWebView webView) {
        this.mWebView = webView;
        this.webView = webView;
    }

    @Override
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    /** Success without payload: {"result":1}. */
    public void sendResult(String nameSpace, String command, String callbackId) {
        BaseResult result = new BaseResult();
        result.mResult = 1;
        sendResult(result, nameSpace, command, null, callbackId);
    }

    /** The result as JSON; a non-empty message replaces the result's own. */
    public void sendResult(BaseResult result, String nameSpace, String command, String message, String callbackId) {
        if (message != null && !message.isEmpty()) {
            result.mMessage = message;
        }
        callback(callbackId, GSON.toJson(result));
    }

    /** Same as the payload-less sendResult. */
    public void invokeCallback(String nameSpace, String command, String callbackId) {
        sendResult(nameSpace, command, callbackId);
    }

    /** An error code and message: {"result":code,"message":message}. */
    public void reportError(String nameSpace, String command, int code, String message, String callbackId) {
        BaseResult result = new BaseResult();
        result.mResult = code;
        result.mMessage = message;
        callback(callbackId, GSON.toJson(result));
    }

    private void callback(String callbackId, String json) {
        if (webView != null && webView.getJavascriptBridge() != null && callbackId != null) {
            webView.getJavascriptBridge().sendCallback(callbackId, json);
        }
    }
}
