/*
 * Rebuilds the app's API OkHttp client with an extra network interceptor that records each
 * request's headers, calls the local REST server, and checks the first set recorded. It then calls
 * the hot-start endpoint through the app's own API service and checks that the decoded answer
 * holds URLs.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.DeviceInfo;
import app.MvBuildConfig;
import app.launch.HostNetwork;
import app.mv.api2.ApiServices;
import app.mv.util.HttpClients;
import app.restserver.RestServer;

import com.braderia.drabelia.bean.HotStartResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network wiring done at attach: API requests carry the common headers, and the API services
 * decode the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextModuleTest {

    @Test
    public void apiRequestsCarryCommonHeadersAndAnswersDecode() throws Exception {
        HostNetwork.connectWifi();
        List<Headers> sent = new CopyOnWriteArrayList<>();
        // newBuilder keeps the app client's own interceptors, and network interceptors run after
        // them, so any headers they add are already present when this one records the request.
        OkHttpClient client = HttpClients.INSTANCE.getApiOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request().headers());
                    return chain.proceed(chain.request());
                }).build();
        try (Response r = client.newCall(new Request.Builder().url(RestServer.start().baseUrl() + "mv/speed").build()).execute()) {
            assertEquals(200, r.code());
        }
        // Entry 0 is the first network attempt; a redirect or retry would add later entries.
        Headers headers = sent.get(0);
        assertEquals("android", headers.get("os"));
        assertEquals(DeviceInfo.INSTANCE.getDeviceId(), headers.get("did"));
        assertEquals(String.valueOf(MvBuildConfig.VERSION_CODE), headers.get("appvercode"));

        // The timeout bounds the blocking wait to 10 seconds, so a missing answer fails the test
        // instead of hanging it.
        HotStartResponse hot = ApiServices.getMasterApiService2().hotStart()
                .timeout(10, TimeUnit.SECONDS).blockingFirst().getData();
        assertFalse(hot.mWhatsappUrls.isEmpty());
    }
}
