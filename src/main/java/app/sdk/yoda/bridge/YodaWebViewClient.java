package app.sdk.yoda.bridge;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.yoda.manager.ManagerProvider;
import app.yoda.manager.ViewComponentManager;
import app.yoda.ui.ErrorViewComponent;

import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * Page-load client of the web container: records the load timing on the web view, and when the
 * main page fails to load it hides the web view and shows the page's error layout (retry reloads).
 */
public class YodaWebViewClient extends WebViewClient {
    public final YodaBaseWebView mWebView;

    public YodaWebViewClient(YodaBaseWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mWebView.setPageLoadFinished(false);
        mWebView.setInjected(false);
        mWebView.setPageStartTime(SystemClock.elapsedRealtime());
        mWebView.logTimeDataTypeEvent("page_start");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.setPageLoadFinished(true);
        mWebView.logTimeDataTypeEvent("page_finish");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request == null || request.isForMainFrame()) {
            mWebView.logTimeDataTypeEvent("page_error");
            showErrorPage();
        }
    }

    /** Hides the web view and shows the error layout of the page, when the page has one. */
    public void showErrorPage() {
        ManagerProvider provider = mWebView.getManagerProvider();
        ViewComponentManager manager = provider == null ? null : provider.getViewComponentManager();
        if (manager instanceof ErrorViewComponent) {
            ErrorViewComponent component = (ErrorViewComponent) manager;
            if (component.errorLayout != null) {
                mWebView.setVisibility(View.INVISIBLE);
                component.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
