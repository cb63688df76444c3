package app.startup;

import static org.junit.Assert.assertTrue;

import app.launch.HostNetwork;
import app.mv.util.HttpClients;
import app.restserver.RestServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A call of the app's API client that cannot connect is logged as a cdn_res state event (type api,
 * its url, status 3 = failed) and as ApiCost; the analytics client writes each event to the device
 * log. An API answer outside 2xx (which the router turns into an IOException) is logged the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatModuleTest {

    @Test
    public void failedApiCallIsLoggedAsCdnResAndApiCost() throws Exception {
        HostNetwork.connectWifi();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closedPort + "/rest/mv/network-stat-probe";
        try (Response r = HttpClients.INSTANCE.getApiOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue("nothing listens there, got " + r.code(), false);
        } catch (IOException expected) {
            // Connection refused.
        }

        boolean cdnRes = false;
        boolean apiCost = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains("network-stat-probe")) {
                cdnRes |= item.msg.startsWith("event cdn_res") && item.msg.contains("status=3") && item.msg.contains("type=api");
                apiCost |= item.msg.startsWith("event ApiCost");
            }
        }
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("FirebaseAnalytics")), cdnRes);
        assertTrue(apiCost);
    }

    @Test
    public void apiErrorAnswerIsLoggedAsFailedCdnRes() throws Exception {
        HostNetwork.connectWifi();
        String url = RestServer.start().baseUrl() + "mv/network-stat-missing";
        try (Response r = HttpClients.INSTANCE.getApiOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue("the server has no such path, got " + r.code(), false);
        } catch (IOException expected) {
            // 404, no such path.
        }

        boolean cdnRes = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            cdnRes |= item.msg.startsWith("event cdn_res") && item.msg.contains("network-stat-missing") && item.msg.contains("status=3");
        }
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("FirebaseAnalytics")), cdnRes);
    }
}
