/*
 * Builds a GET request for the resource-config path, with the caller's identity and version as
 * query parameters. It sends the request asynchronously on one shared OkHttp client and passes the
 * reply text to the callback on OkHttp's callback thread, not the caller's. Non-2xx replies,
 * network errors and exceptions thrown by the callback are logged and go no further.
 */
package app.core.im.internal.util;

import app.cache.resource.ResourceConfigManager;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the IM resource settings (the hosts files are served from) from the resource host, in
 * the background. The body of a successful reply goes to the callback; failures are only logged.
 */
public final class ResourceFetcher {
    /**
     * One client serves every fetch, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ResourceFetcher() {
    }

    public static void fetch(String bizTag, String appId, String kpn, String userId, String deviceId,
            int version, final Consumer<String> callback) {
        HttpUrl url = ResourceConfigManager.buildHttpUrlBuilder("rest/v2/app/resource/config")
                .addQueryParameter("biz", bizTag)
                .addQueryParameter("appId", appId)
                .addQueryParameter("kpn", kpn)
                .addQueryParameter("uid", userId)
                .addQueryParameter("did", deviceId)
                .addQueryParameter("version", String.valueOf(version))
                .build();
        // enqueue returns at once, so fetch gives no result to its caller; only the callback sees
        // the body.
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.w("ResourceFetcher", "resource config fetch failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A reply such as HTTP 500 logs its code and skips the callback.
                    if (!response.isSuccessful() || response.body() == null) {
                        MyLog.w("ResourceFetcher", "resource config fetch: HTTP " + response.code());
                        return;
                    }
                    // string() reads the whole body into memory; if it or callback.accept throws,
                    // the catch below logs the exception.
                    callback.accept(response.body().string());
                } catch (Exception e) {
                    MyLog.e("ResourceFetcher", e);
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return above.
                    response.close();
                }
            }
        });
    }
}
