package com.drabelia.log.api;

import android.text.TextUtils;

import app.hosts.HostType;
import app.log.api.LogApi;
import app.logging.prefs.LogReportConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the log service's API. Requests go to the log host (the one saved from the domain
 * configs, else the ULOG host) and are marked gzip by GzipHeadersInterceptor. The setting app.rest.url (a
 * base URL ending in /rest/) sends every request, the full-URL config call included, to that
 * server instead.
 */
public final class ApiHelper {

    /** The same setting RetrofitFactory reads. */
    public static final String URL_PROPERTY = "app.rest.url";

    private static LogApi logApi;
    private static String logApiBase;

    private ApiHelper() {
    }

    /** Rebuilt when the log host has changed since the last call. */
    public static synchronized LogApi getLogApi() {
        String base = baseUrl();
        if (logApi == null || !base.equals(logApiBase)) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            final HttpUrl redirect = HttpUrl.parse(base);
            if (!TextUtils.isEmpty(System.getProperty(URL_PROPERTY)) && redirect != null) {
                client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder()
                                .scheme(redirect.scheme()).host(redirect.host()).port(redirect.port()).build())
                        .build()));
            }
            client.addInterceptor(new GzipHeadersInterceptor());
            logApi = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(LogApi.class);
            logApiBase = base;
        }
        return logApi;
    }

    static String baseUrl() {
        String setting = System.getProperty(URL_PROPERTY);
        if (!TextUtils.isEmpty(setting)) {
            return setting;
        }
        String host = LogReportConfig.INSTANCE.getReportHost();
        if (TextUtils.isEmpty(host)) {
            host = HostType.ULOG.getImpl().currentHost();
        }
        return "https://" + host + "/rest/";
    }
}
