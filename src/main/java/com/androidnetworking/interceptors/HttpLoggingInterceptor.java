package com.androidnetworking.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs the networking client's calls at a level (none, request/response lines, headers, bodies);
 * OkHttp's logging interceptor does the logging.
 */
public class HttpLoggingInterceptor implements Interceptor {
    /** How much of each call is logged. */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate = new okhttp3.logging.HttpLoggingInterceptor();
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(this.level.name()));
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
