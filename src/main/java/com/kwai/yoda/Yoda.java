/*
 * Process-wide entry point that wires up the hybrid layer once at startup and keeps its offline
 * config fresh. initConfig must run first: it stores the config and application, hands the config
 * to YodaBridge, installs two request interceptors, registers a Wi-Fi state receiver and a process
 * lifecycle observer, and sets up the shared HTTP client. The observer then tracks the foreground
 * state in YodaBridge. Each time the app returns to the foreground with a network, it calls
 * requestConfig, which throttles the biz and package update checks by the configured interval.
 */
package com.kwai.yoda;

import app.network.core.ImageLoader;
import app.network.core.RequestQueue;
import app.util3.DeviceUtil;
import app.hybrid.PolicyHolder;
import app.hybrid.HybridManagerImpl;
import app.yoda.interceptor.BizInfoInterceptor;
import app.yoda.interceptor.UrlParamsInterceptor;

import app.runtime.AppRuntimeHolder;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.internal.InternalNetworking;
import com.kwai.yoda.hybrid.NetworkConnectChangedReceiver;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

@Keep
public class Yoda {

    /**
     * Holder class, so the single instance is created on the first call to get().
     */
    public static class YodaHolder {
        public static final Yoda yodaInstance = new Yoda();
    }

    public static Yoda get() {
        return YodaHolder.yodaInstance;
    }

    /**
     * elapsedRealtime of the last update check. Because it starts at 0, the first check fires once
     * device uptime exceeds the interval.
     */
    public long mLastRequestTimestamp;
    public Application mApplication;
    public NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;
    public YodaInitConfig mInitConfig;

    private void registerNetworkConnectChangeReceiver(Application app) {
        // The null check keeps repeated initConfig calls from registering a second receiver. When
        // app is null the receiver is still created but never registered, and later calls will not
        // register it either.
        if (mNetworkConnectChangedReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
            if (app != null) {
                app.registerReceiver(mNetworkConnectChangedReceiver, filter);
            }
        }
    }

    public LifecycleObserver mAppLifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void onAppBackground() {
            YodaBridge.get().setForeground(false);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onAppDestroy() {
            if (mNetworkConnectChangedReceiver != null) {
                if (mApplication != null) {
                    mApplication.unregisterReceiver(mNetworkConnectChangedReceiver);
                }
                mNetworkConnectChangedReceiver = null;
                mAppLifecycleObserver = null;
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onAppForeground() {
            YodaBridge.get().setForeground(true);
            // Update checks run only if the device is online at the moment the app returns to the
            // foreground.
            if (app.util6.CommonUtils.isNetworkConnected(AppRuntimeHolder.Holder.INSTANCE.getContext())) {
                requestConfig();
            }
        }
    };

    public YodaInitConfig getConfig() {
        return mInitConfig;
    }

    /**
     * YodaBridge.init throws IllegalStateException on a null config, and by then mInitConfig and
     * mApplication have already been assigned.
     */
    public void initConfig(@NonNull Application application, @NonNull YodaInitConfig initConfig) {
        mInitConfig = initConfig;
        mApplication = application;
        YodaBridge.get().init(initConfig);
        PolicyHolder.resetInstance();
        BizInfoInterceptor bizInfoInterceptor = new BizInfoInterceptor();
        PolicyHolder.instance.interceptors.add(bizInfoInterceptor);
        UrlParamsInterceptor urlParamsInterceptor = new UrlParamsInterceptor();
        PolicyHolder.instance.interceptors.add(urlParamsInterceptor);
        registerNetworkConnectChangeReceiver(application);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mAppLifecycleObserver);
        // With a caller-supplied client, that client, given a cache if needed, becomes the shared
        // networking client. Otherwise the networking library builds its own cached client. In
        // both branches RequestQueue and ImageLoader are initialized only after the client is in
        // place.
        if (initConfig.getDownloadHttpClient() != null) {
            Context context = application.getApplicationContext();
            OkHttpClient client = initConfig.getDownloadHttpClient();
            if (client != null) {
                // give the download client a disk cache if it has none
                if (client.cache() == null) {
                    OkHttpClient.Builder builder = client.newBuilder();
                    Context appContext = context.getApplicationContext();
                    // 10485760 bytes is a 10 MiB disk cache in the cache_an folder under the app
                    // cache directory. newBuilder leaves the caller's client as it was, and the
                    // built copy is used instead.
                    builder.cache(new Cache(new File(appContext.getCacheDir(), "cache_an"), 10485760));
                    client = builder.build();
                }
            }
            InternalNetworking.sHttpClient = client;
            RequestQueue.initialize();
            ImageLoader.initialize();
        } else {
            InternalNetworking.setClientWithCache(application.getApplicationContext().getApplicationContext());
            RequestQueue.initialize();
            ImageLoader.initialize();
        }
        InternalNetworking.enableLogging(HttpLoggingInterceptor.Level.BASIC);
        InternalNetworking.enableLogging(HttpLoggingInterceptor.Level.HEADERS);
    }

    public boolean isForeground() {
        return YodaBridge.get().isForeground();
    }

    /**
     * Example with an interval of 60000: with the last check at 100000, a call at 130000 gives a
     * diff of 30000 and does nothing. A call at 170000 gives 70000, fires both checks and moves
     * the timestamp to about 170000. If hybrid requests are disabled or initConfig has not run,
     * nothing happens.
     */
    public void requestConfig() {
        if (Yoda.get().getConfig() != null && Yoda.get().getConfig().getHybridRequestEnable()) {
            long currentTime = SystemClock.elapsedRealtime();
            long timeDiff = currentTime - mLastRequestTimestamp;
            if (timeDiff > Yoda.get().getConfig().getRequestConfigTimeInterval()) {
                // The timestamp is taken before the checks run, so a check that fails still counts
                // toward the throttle.
                mLastRequestTimestamp = SystemClock.elapsedRealtime();
                HybridManagerImpl.getInstance().checkBizUpdate((String) null);
                HybridManagerImpl.getInstance().checkPackageUpdate(null);
            }
        }
    }
}
