/*
 * Extends the bridge config with three things: the download HTTP client that Yoda.initConfig uses,
 * a supplier that gates hybrid update requests, and switches for offline packages and WebView
 * preloading. The builder adds two fields and chainable setters on top of the base builder. build
 * passes the builder to the constructor, which copies the base fields through super and then its
 * own two.
 */
package com.kwai.yoda;

import android.app.Application;

import androidx.annotation.Keep;

import com.kwai.chat.sdk.utils.Supplier;

import okhttp3.OkHttpClient;

@Keep
public class YodaInitConfig extends BridgeInitConfig {
    /**
     * Not set by the builder: it stays false unless setOfflinePackageEnable is called after build.
     * Likewise, mPreloadWebViewEnable starts true and changes only through its setter.
     */
    public boolean mOfflinePackageEnable;
    public boolean mPreloadWebViewEnable = true;
    public Supplier<Boolean> mHybridRequestEnableSupplier;
    public OkHttpClient mDownloadHttpClient;

    public static class YodaInitConfigBuilder extends BridgeInitConfig.BridgeInitConfigBuilder {
        public OkHttpClient downloadHttpClient;
        public Supplier<Boolean> hybridRequestEnableSupplier;

        public YodaInitConfigBuilder(Application app) {
            super(app);
        }

        /**
         * Returns this builder so calls can be chained. The other fields are public and are
         * assigned directly.
         */
        public YodaInitConfigBuilder setBackButtonDrawable(int drawableId) {
            super.backButtonDrawable = drawableId;
            return this;
        }

        public YodaInitConfigBuilder setDebugLevel(int debugLevel) {
            super.debugLevel = debugLevel;
            return this;
        }

        public YodaInitConfig build() {
            return new YodaInitConfig(this);
        }
    }

    public YodaInitConfig() {
        super();
    }

    public OkHttpClient getDownloadHttpClient() {
        return mDownloadHttpClient;
    }

    public boolean isPreloadWebViewEnable() {
        return mPreloadWebViewEnable;
    }

    public boolean isOfflinePackageEnable() {
        return mOfflinePackageEnable;
    }

    public void setPreloadWebViewEnable(boolean preloadWebViewEnable) {
        mPreloadWebViewEnable = preloadWebViewEnable;
    }

    public void setOfflinePackageEnable(boolean offlinePackageEnable) {
        mOfflinePackageEnable = offlinePackageEnable;
    }

    public boolean getHybridRequestEnable() {
        // Unlike the interval, a missing supplier or a null result means enabled. The supplier is
        // called twice.
        if (mHybridRequestEnableSupplier != null && mHybridRequestEnableSupplier.get() != null) {
            return mHybridRequestEnableSupplier.get();
        }
        return true;
    }

    public YodaInitConfig(YodaInitConfigBuilder builder) {
        super(builder);
        mDownloadHttpClient = builder.downloadHttpClient;
        mHybridRequestEnableSupplier = builder.hybridRequestEnableSupplier;
    }
}
