package com.kwai.yoda.bridge;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.yoda.bridge.JsBridgeInjector;
import app.yoda.manager.ManagerProvider;
import app.yoda.manager.PageActionManager;
import app.yoda.ui.PageActionHandler;

/**
 * Chrome client of the web container: passes load progress to the web view, injects the JS bridge
 * once the page has started (retrying until the page reports it ready), and opens the file
 * chooser for {@code <input type=file>}.
 */
public class YodaWebChromeClient extends WebChromeClient {
    /** Progress from which the page can take the bridge. */
    private static final int INJECT_PROGRESS = 25;

    public final YodaBaseWebView mWebView;
    public final JsBridgeInjector mInjector = new JsBridgeInjector(this);

    public YodaWebChromeClient(YodaBaseWebView webView) {
        mWebView = webView;
    }

    public boolean isBridgeInjected() {
        return mWebView.injected();
    }

    /** Asks the page to announce the bridge; the page's "yodaInjectFinished" call marks it injected. */
    public void injectJsBridge() {
        mWebView.evaluateJavascript("window.__yodaBridge__ && "
                + "__yodaBridge__.invoke('yoda', 'yodaInjectFinished', '', '')");
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mWebView.setProgress(newProgress);
        if (mWebView.increaseProgressChangedCount() == 1) {
            mWebView.logTimeDataTypeEvent("first_progress");
        }
        if (newProgress >= INJECT_PROGRESS && !isBridgeInjected()) {
            mInjector.resetRetries();
            mInjector.scheduleInjection();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        ManagerProvider provider = mWebView.getManagerProvider();
        PageActionManager manager = provider == null ? null : provider.getPageActionManager();
        if (!(manager instanceof PageActionHandler)) {
            return false;
        }
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        String acceptType = types == null || types.length == 0 || types[0].isEmpty() ? "*/*" : types[0];
        boolean multiple = fileChooserParams != null
                && fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        ((PageActionHandler) manager).openFileChooser(acceptType, multiple, filePathCallback, null);
        return true;
    }
}
