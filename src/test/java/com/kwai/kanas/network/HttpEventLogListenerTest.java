/*
 * Sends one request to a path that the local RestServer answers with 404, through an OkHttpClient
 * whose listener factory comes from HttpEventLogListener. It then scans LogEventStorage for the
 * ApiCostDetailStatEvent whose url equals the requested one and checks its code and ratio.
 */
package com.kwai.kanas.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import app.restserver.RestServer;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.storage.LogEventStorage;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call made through a client with the Kanas listener leaves its cost as a Kanas stat event. */
@RunWith(RobolectricTestRunner.class)
public class HttpEventLogListenerTest {

    @Test
    public void failedCallCostIsStoredWithFullRatio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Offline for the app, so the Kanas uploader leaves the stored events in place.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The full URL is also the key used below to find this call's stat among the other stored
        // events.
        String url = RestServer.start().baseUrl() + "mv/no/such/path";
        OkHttpClient client = new OkHttpClient.Builder()
                .eventListenerFactory(HttpEventLogListener.createEventListenerFactory())
                .build();

        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Reading the body and closing the response in try-with-resources lets OkHttp finish
            // the call, so the listener sees its end before storage is read.
            response.body().string();
        }

        ClientStat.ApiCostDetailStatEvent cost = null;
        for (ClientLog.ReportEvent event : new LogEventStorage(app).loadEvents(Integer.MAX_VALUE)) {
            if (event.statPackage != null && event.statPackage.apiCostDetailStatEvent != null
                    && url.equals(event.statPackage.apiCostDetailStatEvent.url)) {
                cost = event.statPackage.apiCostDetailStatEvent;
            }
        }
        assertNotNull(cost);
        assertEquals(404, cost.httpCode);
        // For this failed call the ratio must be exactly 1; the zero delta allows no rounding.
        assertEquals(1f, cost.ratio, 0f);
    }
}
