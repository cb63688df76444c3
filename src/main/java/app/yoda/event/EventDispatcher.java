package app.yoda.event;

import android.text.TextUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends native events ("resume", "pause", "physical-back-button", "page-pull-down", "shareres" …)
 * to a page: the page's {@code __yodaEventCallback__(type, data)} receives them. Pages register the
 * types they listen to through the bridge; a web view's registrations go when it is destroyed.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<YodaBaseWebView, Set<String>> listeners =
            Collections.synchronizedMap(new WeakHashMap<YodaBaseWebView, Set<String>>());

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** Records that the page in this web view listens to events of this type. */
    public void register(YodaBaseWebView webView, String type) {
        if (webView == null || TextUtils.isEmpty(type)) return;
        Set<String> types = listeners.get(webView);
        if (types == null) {
            types = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            listeners.put(webView, types);
        }
        types.add(type);
    }

    public void unregister(YodaBaseWebView webView, String type) {
        Set<String> types = webView == null ? null : listeners.get(webView);
        if (types != null) types.remove(type);
    }

    /** Drops every registration of the web view. */
    public void unregister(YodaBaseWebView webView) {
        if (webView != null) listeners.remove(webView);
    }

    public boolean isRegistered(YodaBaseWebView webView, String type) {
        Set<String> types = webView == null ? null : listeners.get(webView);
        return types != null && types.contains(type);
    }

    /**
     * Calls the page's event callback with the type and the JSON data ("null" for no data). The
     * web view runs the script on the main thread.
     */
    public void dispatch(YodaBaseWebView webView, String type, String data) {
        if (webView == null || TextUtils.isEmpty(type)) return;
        String payload = TextUtils.isEmpty(data) ? "null" : data;
        webView.evaluateJavascript(String.format(
                "typeof __yodaEventCallback__ === 'function' && __yodaEventCallback__('%s', %s)", type, payload));
    }
}
