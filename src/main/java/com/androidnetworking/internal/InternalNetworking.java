package com.androidnetworking.internal;

import android.content.Context;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The networking client's shared OkHttp client: set by the app, or built with a disk cache. */
public final class InternalNetworking {
    /** 10 MB disk cache. */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public static OkHttpClient sHttpClient = newDefault();

    private InternalNetworking() {
    }

    private static OkHttpClient newDefault() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /** Replaces the shared client by one with a disk cache in the app's cache directory ("cache_an"). */
    public static void setClientWithCache(Context context) {
        sHttpClient = sHttpClient.newBuilder()
                .cache(new Cache(new File(context.getCacheDir(), "cache_an"), CACHE_SIZE))
                .build();
    }

    /**
     * Logs the shared client's calls at the level. The client keeps one logging interceptor: a
     * later call changes its level.
     */
    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        for (Interceptor interceptor : sHttpClient.interceptors()) {
            if (interceptor instanceof HttpLoggingInterceptor) {
                ((HttpLoggingInterceptor) interceptor).setLevel(level);
                return;
            }
        }
        sHttpClient = sHttpClient.newBuilder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(level))
                .build();
    }
}
