package app.request.model;

import android.os.Handler;
import android.os.Looper;

import app.hosts.HostType;
import app.hosts.strategy.HostStrategy;
import app.util3.ResultCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request of one of the app's SDK parts (e.g. "yoda") to the app's support server. The server is
 * the one the system property {@code app.rest.url} names, else the app's API host (as
 * RetrofitFactory builds it). The JSON
 * answer's data is read into the asked class and handed to the callback on the main thread.
 */
public class Request {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public final String sdkName;
    public final String apiModel;
    public final boolean production;

    public Request(Builder builder) {
        sdkName = builder.sdkName;
        apiModel = builder.apiModel;
        production = builder.production;
    }

    /** The server's base url: the app.rest.url setting, else the app's API host. */
    public static String baseUrl() {
        HostStrategy api = HostType.API.getImpl();
        return System.getProperty("app.rest.url",
                (api.sslEnabled ? "https://" : "http://") + api.name + ".service.example/rest/");
    }

    /**
     * POSTs the body to path on the server, with query and params as query parameters (either may
     * be null).
     */
    public <T> void send(String path, Map<String, String> query, Map<String, String> params, RequestBody body,
                         final Class<T> type, final ResultCallback<T> callback) {
        String base = baseUrl();
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        if (baseUrl == null) {
            deliverFailure(callback, new IllegalStateException("no server for " + sdkName));
            return;
        }
        // A path from the root ("/rest/zt/...") replaces the base url's path.
        HttpUrl.Builder url = baseUrl.newBuilder(path);
        if (url == null) {
            deliverFailure(callback, new IllegalArgumentException("bad path " + path));
            return;
        }
        addAll(url, query);
        addAll(url, params);
        okhttp3.Request.Builder http = new okhttp3.Request.Builder().url(url.build())
                .header("X-SDK", sdkName)
                .post(body == null ? RequestBody.create(null, new byte[0]) : body);
        if (apiModel != null) {
            http.header("X-API-Model", apiModel);
        }
        CLIENT.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        throw new IOException("http " + response.code());
                    }
                    JsonElement answer = JsonParser.parseString(responseBody.string());
                    // The server wraps its answer in {err_code, err_msg, data}.
                    final T result = GSON.fromJson(answer.isJsonObject() && answer.getAsJsonObject().has("data")
                            ? answer.getAsJsonObject().get("data") : answer, type);
                    if (result == null) {
                        throw new IOException("empty answer");
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    deliverFailure(callback, e);
                }
            }
        });
    }

    private static void addAll(HttpUrl.Builder url, Map<String, String> values) {
        if (values == null) return;
        for (Map.Entry<String, String> e : values.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
    }

    private static <T> void deliverFailure(final ResultCallback<T> callback, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    /** Which SDK part asks, for which api model, against production or test. */
    public static class Builder {
        public final String sdkName;
        public String apiModel;
        public boolean production = true;

        public Builder(String sdkName) {
            this.sdkName = sdkName;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
