/*
 * Holds the setup values shared by the bridge: the application, device name, debug level, a
 * supplier for the config-request interval and four toolbar icon resource ids. The values normally
 * come from a BridgeInitConfigBuilder, whose field defaults are copied over in the constructor.
 * Callers then read them through the getters, and YodaBridge reads mDebugLevel directly.
 */
package com.kwai.yoda;

import app.yoda.bridge.DrawableIds;

import android.app.Application;

import androidx.annotation.Keep;

import com.kwai.chat.sdk.utils.Supplier;

import app.runtime.AppRuntimeHolder;

@Keep
public class BridgeInitConfig {
    public Application mApplication;          // Application Instance
    public String mDeviceName;
    public int mDebugLevel;                   // Debug Level
    public Supplier<Long> mRequestConfigTimeIntervalSupplier;
    public int mShareButtonDrawable;
    public int mBackButtonDrawable;
    public int mCloseButtonDrawable;
    public int mCustomButtonDrawable;


    /**
     * Leaves every field at its Java default: null references and 0 for the level and the drawable
     * ids, so none of the builder defaults apply.
     */
    public BridgeInitConfig() { }

    public BridgeInitConfig(BridgeInitConfigBuilder builder) {
        // A null builder is accepted and gives the same all-default object as the no-arg
        // constructor.
        if (builder == null) return;
        mApplication = builder.application;
        mDebugLevel = builder.debugLevel;
        mDeviceName = builder.deviceName;
        mRequestConfigTimeIntervalSupplier = builder.requestConfigTimeIntervalSupplier;
        mShareButtonDrawable = builder.shareButtonDrawable;
        mBackButtonDrawable = builder.backButtonDrawable;
        mCloseButtonDrawable = builder.closeButtonDrawable;
        mCustomButtonDrawable = builder.customButtonDrawable;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDebugLevel() {
        return mDebugLevel;
    }

    /**
     * The supplier is asked twice, once for the null check and once for the value. With no
     * supplier or a null result the interval is 0, which lets Yoda.requestConfig fire on any
     * positive elapsed time.
     */
    public long getRequestConfigTimeInterval() {
        if (mRequestConfigTimeIntervalSupplier != null && mRequestConfigTimeIntervalSupplier.get() != null) {
            return mRequestConfigTimeIntervalSupplier.get();
        }
        return 0L;
    }

    public int getShareButtonDrawable() {
        return mShareButtonDrawable;
    }

    public int getBackButtonDrawable() {
        return mBackButtonDrawable;
    }

    public int getCloseButtonDrawable() {
        return mCloseButtonDrawable;
    }

    public int getCustomButtonDrawable() {
        return mCustomButtonDrawable;
    }

    public static class BridgeInitConfigBuilder {
        public Application application;
        public String deviceName;
        /**
         * Level 2 in a debug runtime, else 0. YodaBridge.aboveDebugLevel needs more than 2, so
         * this default alone never turns on the debug-only WebView features.
         */
        public int debugLevel = AppRuntimeHolder.Holder.INSTANCE.isDebug() ? 2 : 0;
        public Supplier<Long> requestConfigTimeIntervalSupplier;
        public int shareButtonDrawable = DrawableIds.nav_btn_share_button;// 分享按钮图标
        public int backButtonDrawable = DrawableIds.nav_btn_back_button;// 返回按钮图标
        public int closeButtonDrawable = DrawableIds.nav_btn_close_black;// 关闭按钮图标
        /**
         * Defaults to the same icon as the back button.
         */
        public int customButtonDrawable = DrawableIds.nav_btn_back_button;// 自定义按钮图标

        public BridgeInitConfigBuilder(Application app) {
            application = app;
        }
    }
}
