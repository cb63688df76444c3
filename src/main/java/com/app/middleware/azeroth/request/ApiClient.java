package com.app.middleware.azeroth.request;

import android.os.Handler;
import android.os.Looper;

import app.util3.JsonUtil;
import app.util3.ResultCallback;

import com.app.core.v2.config.AppConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The middleware SDKs' HTTP client: POSTs form parameters (plus the device id of AppConfig)
 * to a path and reads the JSON answer into a class; the callback runs on the main thread. The
 * system property {@code app.rest.url}, when set, replaces the SDK's own host.
 */
public final class ApiClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final RequestBuilder builder;

    ApiClient(RequestBuilder builder) {
        this.builder = builder;
    }

    /** Base url of the requests: the app.rest.url setting, else the builder's host. */
    public String baseUrl() {
        String setting = System.getProperty("app.rest.url");
        if (setting != null && !setting.isEmpty()) {
            return setting;
        }
        return (builder.secure ? "https://" : "http://") + builder.host + "/";
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(String path, Map<String, String> params, final Class<?> type, final ResultCallback callback) {
        HttpUrl base = builder.host == null && System.getProperty("app.rest.url") == null ? null : HttpUrl.parse(baseUrl());
        HttpUrl url = base == null ? null : base.resolve(path.startsWith("/") ? path.substring(1) : path);
        if (url == null) {
            deliver(callback, null, new IllegalStateException("no host for " + builder.sdkName));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        AppConfig config = builder.appConfig;
        if (config != null) {
            form.add("did", config.deviceId());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("http " + response.code());
                    }
                    Object result = JsonUtil.gson.fromJson(body.string(), type);
                    if (result == null) {
                        throw new IOException("empty answer");
                    }
                    deliver(callback, result, null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void deliver(final ResultCallback callback, final Object result, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    /** Which SDK asks, and its host (https when secure). */
    public static final class RequestBuilder {
        public final String sdkName;
        public final AppConfig appConfig;
        public String host;
        public boolean secure = true;

        public RequestBuilder(String sdkName, AppConfig appConfig) {
            this.sdkName = sdkName;
            this.appConfig = appConfig;
        }

        public ApiClient getClient() {
            return new ApiClient(this);
        }
    }
}
