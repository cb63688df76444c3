package com.kwai.kanas.upload;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.android.vader.Channel;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.upload.response.KanasLogResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.report.client.base.upload.UploadOptions;
import app.util3.ResultCallback;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends batches of report events to the client-log endpoint of the log host ("log/client/collect"
 * below its /rest/ base) as one protobuf body, with the channel in the query. The setting app.rest.url, the base URL the app's REST services read,
 * points it at a replacement server. The answer keeps the app's envelope: result code 100200 is
 * success, "data" holds the log response.
 */
public class UploadManager {
    public static final String URL_PROPERTY = "app.rest.url";
    /** The app's log host (HostManager's ULOG default). */
    public static final String DEFAULT_BASE_URL = "https://logapi.videohost.example/rest/";
    public static final String PATH = "log/client/collect";
    public static final int RESULT_OK = 100200;
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    private static final UploadManager INSTANCE = new UploadManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new RetryInterceptor(2, 100))
            .build();
    private final Gson gson = new Gson();
    private volatile boolean debugLoggerEnabled = true;
    private volatile long nextRequestPeriodMs = -1;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Uploads and their follow-ups run here, off the main thread. */
    public Scheduler getScheduler() {
        return Schedulers.io();
    }

    public void logError(Throwable throwable) {
        if (Kanas.get().getConfig() != null) {
            Kanas.get().getConfig().logger().logErrors(throwable);
        } else {
            Log.e("Kanas", "", throwable);
        }
    }

    public String getUploadUrl() {
        String base = System.getProperty(URL_PROPERTY);
        return (base != null ? base : DEFAULT_BASE_URL) + PATH;
    }

    /**
     * Posts the batch on the calling thread and hands the parsed answer (of type responseType) or
     * the failure to the callback.
     */
    public <T> void sendBatch(Channel channel, ClientLog.BatchReportEvent batch, UploadOptions uploadOptions,
            Class<T> responseType, ResultCallback<T> callback) {
        HttpUrl url = HttpUrl.parse(getUploadUrl());
        if (url == null) {
            callback.onFailure(new IllegalArgumentException("bad upload url " + getUploadUrl()));
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder().addQueryParameter("channel", channel.name());
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .post(RequestBody.create(PROTOBUF, MessageNano.toByteArray(batch)))
                .build();
        T result;
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("log upload failed: HTTP " + response.code());
            }
            JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
            int code = envelope.has("err_code") ? envelope.get("err_code").getAsInt() : -1;
            if (code != RESULT_OK) {
                throw new IOException("log upload refused: " + code + " "
                        + (envelope.has("err_msg") ? envelope.get("err_msg").getAsString() : ""));
            }
            JsonElement data = envelope.get("data");
            result = data == null || data.isJsonNull() ? null : gson.fromJson(data, responseType);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }

    /** The server sets the period before the next upload round. */
    public void onBatchUploaded(ClientLog.BatchReportEvent batch, KanasLogResponse response) {
        if (response.nextRequestPeriodInMs != null) {
            nextRequestPeriodMs = response.nextRequestPeriodInMs;
        }
    }

    /** The period the server last asked for, or -1 before any answer. */
    public long getNextRequestPeriodMs() {
        return nextRequestPeriodMs;
    }

    public void disableDebugLogger() {
        debugLoggerEnabled = false;
    }

    public boolean isDebugLoggerEnabled() {
        return debugLoggerEnabled;
    }
}
