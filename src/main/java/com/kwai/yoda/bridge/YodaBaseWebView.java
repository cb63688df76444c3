/*
 * Abstract web view base that keeps per-page state for a hosting activity: load timing, injection
 * and load flags, progress counts, matched resource files and a runtime state object. Each
 * constructor records a "created" time and builds the JavaScript bridge; each load or reload then
 * records "did_start_load" as milliseconds since creation and resets the touch flag, except for
 * javascript: URLs. Scripts are evaluated on the UI thread, scroll changes are fanned out to
 * registered callbacks, and destroy detaches listeners and clients before the platform teardown.
 * Subclasses supply the web clients, settings and progress bar.
 */
package com.kwai.yoda.bridge;

import app.util6.CommonUtils;
import app.util3.AppUtils;
import app.yoda.bridge.JsBridgeDispatcher;
import app.sdk.yoda.bridge.YodaWebViewClient;
import app.sdk.yoda.config.BridgeRequest;
import app.sdk.yoda.config.RunTimeState;
import app.yoda.event.EventDispatcher;
import app.yoda.handler.BridgeHandler;
import app.hybrid.SecurityPolicy;
import app.yoda.manager.ManagerMarker;
import app.yoda.manager.ManagerProvider;
import app.yoda.model.LoadResult;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public abstract class YodaBaseWebView extends WebView implements ManagerMarker {
    public JsBridgeDispatcher mJavascriptBridge;
    public ManagerProvider mManagerProvider;
    public long mPageStartTime;
    public long mWebViewCreateTime;
    public boolean mInjected = false;
    public boolean mPageLoadFinished = false;
    public boolean mAlreadyLoaded = false;
    /**
     * Atomic, so the count stays exact when progress callbacks arrive from more than one thread.
     */
    public AtomicInteger mProgressChangedCount = new AtomicInteger(0);
    public final RunTimeState mRunTimeState = new RunTimeState();
    /**
     * Maps an event name to milliseconds since mWebViewCreateTime; a repeated name overwrites the
     * earlier time.
     */
    public final Map<String, Long> mTimeDataRecordMap = new ConcurrentHashMap<>();
    public BridgeRequest mLaunchModel;
    public final ConcurrentHashMap<String, LoadResult.ResourceFileInfo> mMatchedFileInfoHashMap = new ConcurrentHashMap<>();
    public SecurityPolicy mSecurityPolicyChecker = SecurityPolicy.DEFAULT;
    public final HashSet<ScrollChangeCallback> mScrollChangeCallbacks = new HashSet<>();
    /**
     * True after an ACTION_DOWN touch; cleared by any load of a non-javascript: URL.
     */
    public boolean mTouchViewContentUrlState;

    /**
     * Every constructor passes its context through here, so the WebView is built on a context
     * derived from a fresh Configuration.
     */
    public static Context getFixedContext(Context originalContext) {
        int sdkInt = Build.VERSION.SDK_INT;
        return originalContext.createConfigurationContext(new Configuration());
    }

    public abstract void initLoadingProgressbar();


    public YodaBaseWebView(Context context) {
        super(getFixedContext(context));
        initJavascriptBridge();
    }

    public YodaBaseWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs, 0);
        initJavascriptBridge();
    }

    /**
     * The trailing false is the private browsing argument of the platform WebView constructor.
     */
    public YodaBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr, false);
        initJavascriptBridge();
    }

    private void initJavascriptBridge() {
        // The creation time is set before the first record, so "created" is stored as about 0;
        // recorded the other way round it would be measured from a zero creation time, giving the
        // full uptime.
        mWebViewCreateTime = SystemClock.elapsedRealtime();
        logTimeDataTypeEvent("created");
        mJavascriptBridge = new JsBridgeDispatcher(this);
    }

    public void setInjected(boolean injected) {
        mInjected = injected;
    }

    public void setPageLoadFinished(boolean finished) {
        mPageLoadFinished = finished;
    }

    /**
     * Also marks the view as loaded; nothing here clears that flag again.
     */
    public void setPageStartTime(long startTime) {
        mAlreadyLoaded = true;
        mPageStartTime = startTime;
    }

    public long getPageStartTime() {
        return mPageStartTime;
    }

    public boolean getPageLoadFinished() {
        return mPageLoadFinished;
    }

    public boolean getAlreadyLoaded() {
        return mAlreadyLoaded;
    }

    public abstract void setWebSettings(WebSettings webSettings);

    @Override
    public abstract YodaWebViewClient getWebViewClient();

    @Override
    public abstract YodaWebChromeClient getWebChromeClient();

    public void setProgressVisibility(int visibility) {
        // No-op by default; subclasses may show their progress bar here.
    }

    public abstract void setProgress(final int progress);

    public boolean injected() {
        return mInjected;
    }

    /**
     * The result is discarded through a callback that does nothing.
     */
    public void evaluateJavascript(final String script) {
        evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
            }
        });
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> resultCallback) {
        ((AppUtils) null).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int sdkInt = Build.VERSION.SDK_INT;
                YodaBaseWebView.super.evaluateJavascript(script, resultCallback);
            }
        });
    }

    /**
     * Each load override starts the platform load first and then records "did_start_load";
     * getUrl() here may still return the previous page's url.
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        loadUrlWithResetPage("did_start_load");
        clearWebViewStateInternal(getUrl());
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        loadUrlWithResetPage("did_start_load");
        clearWebViewStateInternal(getUrl());
    }

    /**
     * Uses the given url instead of getUrl(), so loadUrl("javascript:...") records a start time
     * but keeps the touch flag.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        loadUrlWithResetPage("did_start_load");
        clearWebViewStateInternal(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        loadUrlWithResetPage("did_start_load");
        clearWebViewStateInternal(getUrl());
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
        loadUrlWithResetPage("did_start_load");
        clearWebViewStateInternal(getUrl());
    }

    @Override
    public void reload() {
        super.reload();
        loadUrlWithResetPage("did_start_load");
        clearWebViewStateInternal(getUrl());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchViewContentUrlState = true;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * An empty or null url still clears the state; only a url starting with "javascript:" leaves
     * it.
     */
    private void clearWebViewStateInternal(String curUrl) {
        if (!CommonUtils.isEmptyText(curUrl)
                && curUrl.startsWith("javascript:")) {
            return;
        }

        clearWebViewState();
    }

    public void clearWebViewState() {
        mTouchViewContentUrlState = false;
    }

    private void loadUrlWithResetPage(String tag) {
        logTimeDataTypeEvent(tag);
    }

    /**
     * With the view created at 1000 ms of elapsed time and an event at 1350 ms, 350 is stored
     * under the event name.
     */
    public void logTimeDataTypeEvent(String eventType) {
        appendProgressRecord(eventType, SystemClock.elapsedRealtime() - mWebViewCreateTime);
    }

    public void appendProgressRecord(String progressType, long webViewTime) {
        mTimeDataRecordMap.put(progressType, webViewTime);
    }

    /**
     * Returns the live entry set, which reflects later records and clearTimeDataRecord;
     * getTimeDataRecordMap returns a fixed, read-only copy instead.
     */
    @androidx.annotation.NonNull
    public Set<Map.Entry<String, Long>> getTimeDataRecordEntrys() {
        return mTimeDataRecordMap.entrySet();
    }

    @androidx.annotation.NonNull
    public Map<String, Long> getTimeDataRecordMap() {
        return Collections.unmodifiableMap(new HashMap<>(mTimeDataRecordMap));
    }

    public JsBridgeDispatcher getJavascriptBridge() {
        return mJavascriptBridge;
    }

    /**
     * Returns the count after the increment, so the first call after clearProgressChangedCount
     * returns 1.
     */
    public int increaseProgressChangedCount() {
        return mProgressChangedCount.incrementAndGet();
    }

    public void clearProgressChangedCount() {
        mProgressChangedCount.set(0);
    }

    public void clearMatchedFileInfo() {
        mMatchedFileInfoHashMap.clear();
    }

    public void clearTimeDataRecord() {
        mTimeDataRecordMap.clear();
    }

    public void appendMatchedRecord(String linkString, LoadResult.ResourceFileInfo info) {
        mMatchedFileInfoHashMap.put(linkString, info);
    }

    public Map<String, LoadResult.ResourceFileInfo> getMatchedResourceFileInfoMap() {
        return Collections.unmodifiableMap(new HashMap<>(mMatchedFileInfoHashMap));
    }

    @androidx.annotation.NonNull
    public RunTimeState getRunTimeState() {
        return mRunTimeState;
    }


    public BridgeRequest getLaunchModel() {
        return mLaunchModel;
    }

    /**
     * initLoadingProgressbar runs on every call, so subclasses can build their progress bar from
     * the model just set.
     */
    public void setLaunchModel(BridgeRequest launchModel) {
        mLaunchModel = launchModel;
        this.initLoadingProgressbar();
    }

    public void setSecurityPolicyChecker(SecurityPolicy checker) {
        this.mSecurityPolicyChecker = checker;
    }

    /**
     * Requires a launch model to have been set.
     */
    public String getLoadUrl() {
        return this.mLaunchModel.url;
    }


    /**
     * Listeners, the "__yodaBridge__" interface and clients are detached before super.destroy. The
     * view leaves its parent, if it has one; a parent that is not a ViewGroup fails the cast.
     */
    @Override
    public void destroy() {
        EventDispatcher.getInstance().unregister(this);
        removeJavascriptInterface("__yodaBridge__");
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        setDownloadListener(null);

        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        removeAllViews();

        destroyDrawingCache();
        clearHistory();
        super.destroy();
    }

    public void setManagerProvider(ManagerProvider managerProvider) {
        this.mManagerProvider = managerProvider;
    }

    public ManagerProvider getManagerProvider() {
        return mManagerProvider;
    }

    /**
     * The bridge is created in every constructor, so the null check only matters if a subclass
     * clears it.
     */
    public void addSystemFunction(String className, String methodName, BridgeHandler handler) {
        if (mJavascriptBridge != null) {
            mJavascriptBridge.registerSystemHandler(className, methodName, handler);
        }
    }


    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        notifyScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    private void notifyScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Iterates under the set's lock. A callback that registers or unregisters during this loop
        // changes the set, not the copy being iterated.
        synchronized (mScrollChangeCallbacks) {
            for (ScrollChangeCallback cb : new HashSet<>(mScrollChangeCallbacks)) {
                cb.onScrollChanged2(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }
    }

    /**
     * Null is ignored, and the set keeps an already registered callback only once.
     */
    public void registerScrollChangeCallback(ScrollChangeCallback callback) {
        if (callback == null) return;
        synchronized (mScrollChangeCallbacks) {
            mScrollChangeCallbacks.add(callback);
        }
    }


    public void unregisterScrollChangeCallback(ScrollChangeCallback cb) {
        if (cb == null) return;
        synchronized (mScrollChangeCallbacks) {
            mScrollChangeCallbacks.remove(cb);

        }
    }

    public interface ScrollChangeCallback {
        void onScrollChanged2(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
