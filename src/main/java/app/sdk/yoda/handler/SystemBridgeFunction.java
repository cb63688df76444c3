package app.sdk.yoda.handler;

import android.content.Context;
import android.text.TextUtils;

import app.yoda.bridge.BridgeException;
import app.yoda.handler.YodaBaseFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * Base of the Yoda web view's built-in bridge functions that answer with data: reads the call's
 * JSON params and answers the page with {"result":1, ...fields}. A call that cannot be served
 * throws a BridgeException, which the dispatcher sends to the page as its error code and message.
 */
public abstract class SystemBridgeFunction extends YodaBaseFunction {
    /** Error code for params that are missing or not usable. */
    public static final int ERROR_PARAMS = 125007;
    /** Error code for a call that failed while it ran. */
    public static final int ERROR_FAILED = 125002;

    public SystemBridgeFunction(YodaBaseWebView webView) {
        super(webView);
    }

    public Context getContext() {
        return mWebView.getContext();
    }

    /** The params as a JSON object; empty when there are none. */
    public static JsonObject parseParams(String params) throws BridgeException {
        if (TextUtils.isEmpty(params)) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(params);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new BridgeException(ERROR_PARAMS, "params is not json: " + params);
        }
    }

    /** A string param, or null when it is absent or not a string. */
    public static String getString(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** A string param that must be there and not empty. */
    public static String requireString(JsonObject params, String key) throws BridgeException {
        String value = getString(params, key);
        if (TextUtils.isEmpty(value)) {
            throw new BridgeException(ERROR_PARAMS, key + " is empty");
        }
        return value;
    }

    /** Answers the page with success and the given fields. */
    public void sendData(String callbackId, JsonObject data) {
        JsonObject result = data == null ? new JsonObject() : data;
        result.addProperty("result", 1);
        if (mWebView != null && mWebView.getJavascriptBridge() != null && callbackId != null) {
            mWebView.getJavascriptBridge().sendCallback(callbackId, result.toString());
        }
    }

    @Override
    public void handle(String nameSpace, String command, String params, String callbackId) {
        try {
            sendData(callbackId, run(parseParams(params)));
        } catch (BridgeException e) {
            reportError(nameSpace, command, e.errorCode, e.getMessage(), callbackId);
        }
    }

    /** Does the call's work and gives the fields of the answer (null for none). */
    public abstract JsonObject run(JsonObject params) throws BridgeException;
}
