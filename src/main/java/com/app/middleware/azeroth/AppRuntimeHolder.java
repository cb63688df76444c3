package com.app.middleware.azeroth;

import android.util.Log;

import com.app.core.v2.config.AppConfig;
import com.app.middleware.azeroth.request.ApiClient;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The middleware's runtime: ready once the app's context is there; it hands the SDKs the app
 * identity (AppConfig), their request builders and an error reporter.
 */
public final class AppRuntimeHolder {
    private AppRuntimeHolder() {
    }

    /** The one runtime of the process. */
    public static final class ReporterHolder {
        public static final ReporterHolder instance = new ReporterHolder();

        private final AppConfig appConfig = new AppConfig();
        private final Reporter reporter = new Reporter();
        private volatile boolean ready;

        /** Checks again whether the app's context is there. */
        public void refresh() {
            ready = app.runtime.AppRuntimeHolder.Holder.INSTANCE.getContext() != null;
            if (ready) {
                appConfig.prepare();
            }
        }

        public boolean isReady() {
            if (!ready) {
                refresh();
            }
            return ready;
        }

        public Object getAppConfig() {
            return appConfig;
        }

        public Reporter getReporter() {
            return reporter;
        }

        /** A request builder of the SDK, carrying the app identity. */
        public ApiClient.RequestBuilder getRequestBuilder(String sdkName) {
            return new ApiClient.RequestBuilder(sdkName, appConfig);
        }
    }

    /** Reports an SDK's caught error (log and crash report). */
    public static final class Reporter {
        public void report(String sdkName, Throwable error) {
            Log.w(sdkName, error);
            try {
                CrashReport.postCatchedException(error);
            } catch (Throwable t) {
                Log.w(sdkName, t);
            }
        }
    }
}
