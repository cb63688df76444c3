/*
 * Routes calls that page JavaScript makes through invoke to Java handlers registered per namespace
 * and command, and answers by evaluating a __yodaBridgeCallback__ call in the web view. Invoke
 * first checks the page URL and the API against the view's security policy. It then looks up a
 * system handler and a custom handler, prefers the system one, and hands it to dispatchCall, which
 * turns thrown exceptions and a missing handler into error callbacks and reports. Both handler
 * tables are concurrent maps keyed by namespace, then by command, and the web view is held only
 * weakly.
 */
package app.yoda.bridge;

import androidx.annotation.NonNull;
import app.device.PushUtils;
import app.util3.AppUtils;
import app.util5.StringUtil;
import app.util5.YodaLog;
import app.util6.CommonUtils;
import app.yoda.handler.BridgeHandler;

import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * js本地调用 JsBridge.invoke()由日志打印 ,
 */
public class JsBridgeDispatcher {
    /**
     * Weak so the dispatcher does not keep a released web view alive; every path that needs the
     * view must handle a null get().
     */
    public WeakReference<YodaBaseWebView> webViewRef;
    /**
     * Entries here win over custom ones in invoke, and registerCustomHandler refuses any pair
     * already present here.
     */
    public final Map<String, Map<String, BridgeHandler>> systemHandlers = new ConcurrentHashMap<>();
    public final Map<String, Map<String, BridgeHandler>> customHandlers = new ConcurrentHashMap<>();

    public JsBridgeDispatcher(YodaBaseWebView weakReference) {
        this.webViewRef = new WeakReference<>(weakReference);
    }

    /**
     * The URL is checked first, so a page URL the policy rejects blocks every API; otherwise only
     * the namespace and command pair decides.
     */
    public boolean isBlocked(YodaBaseWebView yodaWebView, String nameSpace, String command) {
        if (!yodaWebView.mSecurityPolicyChecker.checkUrl(yodaWebView.getLoadUrl())) {
            return true;
        }
        return !yodaWebView.mSecurityPolicyChecker.checkApi(nameSpace, command);
    }

    // 在 UI 线程回调 js，web view 已释放或数据为空时不回调
    public void sendCallback(final String callback, final String data) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YodaBaseWebView webView = webViewRef.get();
                if (webView != null && data != null) {
                    // The callback id goes inside single quotes while data is inserted unquoted,
                    // so data must already be a JavaScript expression such as an object literal;
                    // the typeof guard makes the call a no-op when the page defines no callback
                    // function.
                    webView.evaluateJavascript(StringUtil.
                            format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)", new Object[]{callback, data}));
                }
            }
        });
    }

    @JavascriptInterface
    public void invoke(final String nameSpace, final String function, final String params, final String callback) {
        BridgeHandler bridgeHandler=null;
        String message = StringUtil.format("nameSpace = %s, command = %s, params = %s, callbackId = %s", new Object[]{nameSpace, function, params, callback});
        YodaLog.print(YodaLog.COLOR_GRAY, "l", CommonUtils.nullToEmpty(message));
        if ((YodaBridge.get().getConfig() != null) && (YodaBridge.get().getConfig().getDebugLevel() > 0)) {
            YodaBridge.get().getConfig().getDebugLevel();
        }

        // Taken before any lookup; the same value becomes the handler's start time and the
        // timestamp of every report for this call.
        long executingTimestamp = SystemClock.elapsedRealtime();
        YodaBaseWebView webView = this.webViewRef.get();
        Map<String, BridgeHandler> systemActions;
        // A cleared WeakReference stays cleared, so evaluateCallback also finds no view and only
        // the report, with a null view, goes out.
        if (webView == null) {
            evaluateCallback(callback, StringUtil.format("{'result':%d,'message':'%s'}", new Object[]{125002, "web view is empty"}));
            PushUtils.reportJsBridgeInvoke(null, executingTimestamp, nameSpace, function, params,  125002, "web view is empty");
            return;
        }
        // Matched on the command alone, in any namespace and any letter case; it only marks the
        // view injected and logs a timing event, and sends no callback.
        if ("yodaInjectFinished".equalsIgnoreCase(function)) {
            webView.setInjected(true);
            webView.logTimeDataTypeEvent("bridge_ready");
        } else if ("tool".equalsIgnoreCase(nameSpace) && "getApiList".equalsIgnoreCase(function) ||
                !this.isBlocked(webView, nameSpace, function)) {
            // Reached when the policy allows the call, or for tool.getApiList, which skips the
            // policy check because && binds tighter than ||.
            systemActions =
                    this.systemHandlers.get(nameSpace);
            if (systemActions != null) {
                bridgeHandler = systemActions.get(function);
            }

            Map<String, BridgeHandler> customActions =
                    this.customHandlers.get(nameSpace);
            BridgeHandler customHandler = null;
            if (customActions != null) {
                customHandler = customActions.get(function);
            }

            // With no handler in either table the call still goes through dispatchCall, which
            // answers with code 125004; when both tables hold the pair, the system handler is
            // used.
            if (bridgeHandler == null && customHandler == null) {
                this.dispatchCall(webView, null, executingTimestamp,
                        nameSpace, function, params, callback);
            } else if (bridgeHandler != null) {
                this.dispatchCall(webView, bridgeHandler, executingTimestamp,
                        nameSpace, function, params, callback);
            } else {
                this.dispatchCall(webView, customHandler, executingTimestamp,
                        nameSpace, function, params, callback);
            }

        } else {
            // Blocked calls get code 125013 in both the callback and the report.
            evaluateCallback(callback, StringUtil.format("{'result':%d,'message':'%s'}", new Object[]{125013, "SecurityPolicyChecker return false"}));
            PushUtils.reportJsBridgeInvoke(webView, executingTimestamp, nameSpace, function, params, 125013, "SecurityPolicyChecker return false");
        }
    }

    public final void dispatchCall(YodaBaseWebView webView, BridgeHandler handler, long triggeredTime, String nameSpace, String command, String params, String callback) {
        // The handler runs synchronously on the caller's thread; this method sends nothing on
        // success and only answers failures and a missing handler.
        if (handler != null) {
            try {
                handler.setStartTime(triggeredTime);
                handler.handle(nameSpace, command, params, callback);
            } catch (Exception e) {
                // A BridgeException keeps its own code, while any other exception is answered with
                // 125002, the code also used when the web view is gone. The message is escaped
                // because it lands inside a single-quoted string in the data literal, so a message
                // of it's becomes it\'s.
                if (e instanceof BridgeException) {
                    BridgeException exc = (BridgeException) e;
                    evaluateCallback(callback, StringUtil.format("{'result':%d,'message':'%s'}", new Object[]{exc.errorCode, escapeJs(e.getMessage())}));
                    PushUtils.reportJsBridgeInvoke(webView, triggeredTime, nameSpace, command, params, exc.errorCode, e.getMessage());
                } else {
                    evaluateCallback(callback, StringUtil.format("{'result':%d,'message':'%s'}", new Object[]{125002, escapeJs(e.getMessage())}));
                    PushUtils.reportJsBridgeInvoke(webView, triggeredTime, nameSpace, command, params, 125002, e.getMessage());
                }
            }
        } else {
            // The callback carries an empty message, while the report says function no exist.
            evaluateCallback(callback, StringUtil.format("{'result':%d,'message':'%s'}", new Object[]{125004, ""}));
            PushUtils.reportJsBridgeInvoke(webView, triggeredTime, nameSpace, command, params, 125004, "function no exist");
        }

    }

    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; U+2028 and U+2029 end a line inside a JavaScript string literal, so they
        // are escaped too.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public void registerSystemHandler(String nameSpace, String command, BridgeHandler handler) {
        if (this.systemHandlers != null) {
            // Gets or creates the inner map for the namespace and stores it back; registering the
            // same namespace and command again replaces the earlier handler.
            Map<String, BridgeHandler> bridgeHandlers =
                    this.systemHandlers.get(nameSpace);
            if (bridgeHandlers == null) {
                bridgeHandlers = new ConcurrentHashMap<>();
            }

            bridgeHandlers.put(command, handler);
            this.systemHandlers.put(nameSpace, bridgeHandlers);
        }

    }

    @NonNull
    public Map<String, Map<String, BridgeHandler>> getSystemHandlers() {
        return this.systemHandlers;
    }

    public final void evaluateCallback(final String callback, final String data) {
        // Unlike sendCallback, the view is read now and held strongly by the posted task, and null
        // data is not filtered out.
        YodaBaseWebView webView = this.webViewRef.get();
        if (webView != null) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(StringUtil.
                            format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)", new Object[]{callback, data}));
                }
            });
        }

    }

    @NonNull
    public Map<String, Map<String, BridgeHandler>> getCustomHandlers() {
        return this.customHandlers;
    }

    public void registerCustomHandler(String nameSpace, String command, BridgeHandler handler) {
        boolean flag = false;
        Map<String, BridgeHandler> systemJSBridges = this.systemHandlers.get(nameSpace);
        // A pair already taken by a system handler is never stored as custom; the exception goes
        // to PushUtils.throwIfDebug, and if that returns, flag skips the registration.
        if (systemJSBridges != null && systemJSBridges.get(command) != null) {
            RuntimeException e = new IllegalArgumentException("nameSpace and cmd is already difined by system.");
            PushUtils.throwIfDebug(e);
            flag = true;
        }

        if (!flag) {
            if (this.customHandlers != null) {
                Map<String, BridgeHandler> bridgeHandlers =
                        this.customHandlers.get(nameSpace);
                if (bridgeHandlers == null) {
                    bridgeHandlers = new ConcurrentHashMap<>();
                }

                bridgeHandlers.put(command, handler);
                this.customHandlers.put(nameSpace, bridgeHandlers);
            }

        }
    }
}
