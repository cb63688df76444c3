/*
 * A WebView for hybrid pages that, during construction, applies fixed settings and a custom user
 * agent, exposes a JavaScript bridge object, registers native handlers under namespaced names, and
 * attaches cached page and chrome clients. Several choices depend on YodaBridge's debug level,
 * read at construction time. Others depend on the launch model, which sets the progress bar color
 * and whether the bar shows. The overridden progress methods drive a thin loading bar that stays
 * at the top of the visible area as the page scrolls.
 */
package com.kwai.yoda;

import app.device.PushUtils;
import app.yoda.bridge.DrawableIds;
import app.sdk.yoda.bridge.YodaWebViewClient;
import app.yoda.handler.HideProgressHandler;
import app.yoda.handler.PageBehaviorHandler;
import app.sdk.yoda.handler.SetStatusBarStyleHandler;
import app.yoda.handler.ShowProgressHandler;
import app.yoda.handler.ShowAlertHandler;
import app.sdk.yoda.handler.GetDeviceInfoHandler;
import app.sdk.yoda.handler.GetAppInfoHandler;
import app.sdk.yoda.handler.GetNetworkTypeHandler;
import app.sdk.yoda.handler.GetLocationHandler;
import app.sdk.yoda.handler.AddEventListenerHandler;
import app.sdk.yoda.handler.RemoveEventListenerHandler;
import app.sdk.yoda.handler.DispatchEventHandler;
import app.sdk.yoda.handler.OpenWebViewHandler;
import app.sdk.yoda.handler.CloseWebViewHandler;
import app.sdk.yoda.handler.GetLaunchParamsHandler;
import app.sdk.yoda.handler.BackOrCloseHandler;
import app.sdk.yoda.handler.CheckAppInstalledHandler;
import app.sdk.yoda.handler.LaunchAppHandler;
import app.sdk.yoda.handler.SetClientLogHandler;
import app.sdk.yoda.handler.GetApiListHandler;
import app.sdk.yoda.handler.CanIUseHandler;
import app.sdk.yoda.handler.SetTitleHandler;
import app.sdk.yoda.handler.SetTopBarStyleHandler;
import app.sdk.yoda.handler.SetPhysicalBackButtonBehaviorHandler;
import app.sdk.yoda.handler.RemoveTopBarButtonHandler;
import app.sdk.yoda.handler.SetTopBarButtonHandler;
import app.sdk.yoda.handler.ShowToastHandler;
import app.sdk.yoda.handler.SetBounceStyleHandler;
import app.sdk.yoda.handler.StopPullDownHandler;
import app.util6.CommonUtils;

import app.runtime.AppRuntimeHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaWebChromeClient;

@Keep
public class YodaWebView extends YodaBaseWebView {
    public static final String TAG = "YodaWebView";

    public Context mContext;
    public ProgressBar mLoadingProgressBar;
    public YodaWebChromeClient mYodaWebChromeClient;
    public YodaWebViewClient mYodaWebViewClient;

    public YodaWebView(Context context) {
        super(context);
        init(context);
    }

    public YodaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YodaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mContext must be set before the settings step, because the user agent reads the network name
     * and status bar height from it. The clients are created through the getters, so each is built
     * once and then cached.
     */
    private void init(Context context) {
        mContext = context;
        initWebSettings();
        initJavascriptInterface();
        setWebViewClient(getWebViewClient());
        setWebChromeClient(getWebChromeClient());
        // WebView.setWebContentsDebuggingEnabled is static, so once any instance turns it on, it
        // applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (YodaBridge.get().aboveDebugLevel()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initJavascriptInterface() {
        // Pages reach native code through the base class's mJavascriptBridge object under the name
        // __yodaBridge__. The searchBoxJavaBridge_ interface is removed before the handlers are
        // registered.
        addJavascriptInterface(mJavascriptBridge, "__yodaBridge__");
        removeJavascriptInterface("searchBoxJavaBridge_");
        initSystem();
    }

    /**
     * Registers 29 handlers keyed by namespace and function name: 4 system, 3 event, 4 webview, 5
     * tool and 13 ui. Each handler receives this view. Some names differ from their handler
     * classes: setSlideBackBehavior maps to PageBehaviorHandler, showDialog to ShowAlertHandler,
     * and showLoading and hideLoading to the progress handlers.
     */
    private void initSystem() {
        addSystemFunction("system", "getDeviceInfo", new GetDeviceInfoHandler(this));
        addSystemFunction("system", "getAppInfo", new GetAppInfoHandler(this));
        addSystemFunction("system", "getNetworkType", new GetNetworkTypeHandler(this));
        addSystemFunction("system", "getLocation", new GetLocationHandler(this));
        addSystemFunction("event", "addEventListener", new AddEventListenerHandler(this));
        addSystemFunction("event", "removeEventListener", new RemoveEventListenerHandler(this));
        addSystemFunction("event", "dispatchEvent", new DispatchEventHandler(this));
        addSystemFunction("webview", "open", new OpenWebViewHandler(this));
        addSystemFunction("webview", "close", new CloseWebViewHandler(this));
        addSystemFunction("webview", "getLaunchParams", new GetLaunchParamsHandler(this));
        addSystemFunction("webview", "backOrClose", new BackOrCloseHandler(this));
        addSystemFunction("tool", "checkAppInstalled", new CheckAppInstalledHandler(this));
        addSystemFunction("tool", "launchApp", new LaunchAppHandler(this));
        addSystemFunction("tool", "setClientLog", new SetClientLogHandler(this));
        addSystemFunction("tool", "getApiList", new GetApiListHandler(this));
        addSystemFunction("tool", "canIUse", new CanIUseHandler(this));
        addSystemFunction("ui", "setTitle", new SetTitleHandler(this));
        addSystemFunction("ui", "setTopBarStyle", new SetTopBarStyleHandler(this));
        addSystemFunction("ui", "setStatusBarStyle", new SetStatusBarStyleHandler(this));
        addSystemFunction("ui", "setSlideBackBehavior", new PageBehaviorHandler(this));
        addSystemFunction("ui", "setPhysicalBackButtonBehavior", new SetPhysicalBackButtonBehaviorHandler(this));
        addSystemFunction("ui", "removeTopBarButton", new RemoveTopBarButtonHandler(this));
        addSystemFunction("ui", "setTopBarButton", new SetTopBarButtonHandler(this));
        addSystemFunction("ui", "showToast", new ShowToastHandler(this));
        addSystemFunction("ui", "showDialog", new ShowAlertHandler(this));
        addSystemFunction("ui", "showLoading", new ShowProgressHandler(this));
        addSystemFunction("ui", "hideLoading", new HideProgressHandler(this));
        addSystemFunction("ui", "setBounceStyle", new SetBounceStyleHandler(this));
        addSystemFunction("ui", "stopPullDown", new StopPullDownHandler(this));
    }

    private void initWebSettings() {
        WebSettings webSettings = getSettings();
        setWebSettings(webSettings);
    }

    public StringBuilder getUserAgent(WebSettings settings) {
        StringBuilder builder = new StringBuilder(settings.getUserAgentString());
        CommonUtils.appendAll(builder, " ", "Yoda", "/", "1.2.0.3");
        CommonUtils.appendAll(builder, " ", "NetType", "/");
        builder.append(PushUtils.getNetworkName(mContext))
            .append(" ")
            .append("StatusHT") // status bar height
            .append("/")
            .append((int) (PushUtils.getStatusBarHeight(mContext) / mContext.getResources().getDisplayMetrics().density));
        return builder;
    }


    /**
     * If the launch model color passes isHexColor, it becomes a ColorDrawable inside a
     * left-anchored horizontal ClipDrawable, so the bar's level reveals the colored fill from the
     * left. Otherwise the packaged progress drawable is used.
     */
    private Drawable getProgressBarDrawable() {
        if (getLaunchModel() != null && PushUtils.isHexColor(getLaunchModel().progressBarColor)) {
            int color = Color.parseColor(getLaunchModel().progressBarColor);
            return new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        return getResources().getDrawable(DrawableIds.progressbar_webview);
    }

    @Override
    public void initLoadingProgressbar() {
        // A horizontal-style ProgressBar with max 100, so setProgress takes a percentage. It
        // starts INVISIBLE, keeping its space, unless the launch model enables progress.
        mLoadingProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        Drawable drawable = getProgressBarDrawable();
        mLoadingProgressBar.setProgressDrawable(drawable);
        mLoadingProgressBar.setMax(100);
        if (getLaunchModel() != null && getLaunchModel().enableProgress) {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            mLoadingProgressBar.setVisibility(View.INVISIBLE);
        }
        // Full width and 3 dp tall. Since WebView is an AbsoluteLayout, the plain params are
        // converted to AbsoluteLayout params, which the cast in onScrollChanged relies on.
        addView(mLoadingProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PushUtils.dpToPx(getContext(), 3.0F)));
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the current scroll offset keeps it pinned at the top-left of the
        // visible area instead of scrolling away with the content.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mLoadingProgressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        mLoadingProgressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void setProgress(int newProgress) {
        mLoadingProgressBar.setProgress(newProgress);
    }

    @Override
    public void setProgressVisibility(int visible) {
        // With progress disabled in the launch model, any requested visibility is replaced by
        // INVISIBLE, so the bar never appears. Changes animate over the system short animation
        // time.
        if (getLaunchModel() != null && getLaunchModel().enableProgress) {
            PushUtils.setVisibilityAnimated(mLoadingProgressBar, visible, getResources().getInteger(android.R.integer.config_shortAnimTime), null);
        } else {
            PushUtils.setVisibilityAnimated(mLoadingProgressBar, View.INVISIBLE, getResources().getInteger(android.R.integer.config_shortAnimTime), null);
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebSettings(WebSettings webSettings) {
        if (webSettings != null) {
            try {
                // A failure enabling JavaScript is only printed, and the remaining settings are
                // still applied.
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            // Plugins are on only above debug level 2.
            if (YodaBridge.get().aboveDebugLevel()) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
            } else {
                webSettings.setPluginState(WebSettings.PluginState.OFF);
            }
            // These three calls turn off file: access for pages, including file-to-file and
            // file-to-any-origin reads.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // In compatibility mode, some insecure subresources may still load on secure
                // pages.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // 无网络时优先使用缓存
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The cache mode is fixed by connectivity at the time settings are applied. Online
                // uses normal caching; offline prefers cached copies even when they are stale.
                if (PushUtils.isNetworkConnected(getContext())) {
                    getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            }
            // For video player.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets media start without a user tap, so pages can autoplay video.
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The agent is built from the current agent string, so applying settings a second
                // time would append the Yoda tokens again.
                String userAgent = getUserAgent(webSettings).toString();
                webSettings.setUserAgentString(userAgent);
            }
        }
    }

    @Override
    public YodaWebChromeClient getWebChromeClient() {
        // Created on first request and then reused, so init and later callers get the same client
        // bound to this view.
        if (mYodaWebChromeClient == null) {
            mYodaWebChromeClient = new YodaWebChromeClient(this);
        }
        return mYodaWebChromeClient;
    }

    @Override
    public YodaWebViewClient getWebViewClient() {
        if (mYodaWebViewClient == null) {
            mYodaWebViewClient = new YodaWebViewClient(this);
        }
        return mYodaWebViewClient;
    }

}
