/*
 * Adapts the Retrofit SpeedTestApi to Godzilla's speed-test request interfaces. The factory builds
 * one request object per host and ignores the app argument. Each request synchronously sends
 * OPTIONS to the host's /rest/mv/speed path, over https or http.
 */
package app.hosts.speed;

import com.kuaishou.godzilla.idc.SpeedTestRequest;
import com.kuaishou.godzilla.idc.SpeedTestRequestGenerator;

import java.net.HttpURLConnection;

public class SpeedTestRequestFactory implements SpeedTestRequestGenerator {

    public final SpeedTestApi api;

    public SpeedTestRequestFactory(SpeedTestApi speedTestApi) {
        this.api = speedTestApi;
    }

    @Override
    public SpeedTestRequest createTestRequest(String host, String app, boolean https) {
        return new SpeedTestRequestImpl(host, https, this.api);
    }


    public static class SpeedTestRequestImpl implements SpeedTestRequest {

        public final String host;

        public final boolean secure;

        public final SpeedTestApi api;

        public SpeedTestRequestImpl(String host, boolean secure, SpeedTestApi api) {
            this.host = host;
            this.secure = secure;
            this.api = api;
        }

        //同步执行
        @Override
        public SpeedTestRequestResult request() {
            SpeedTestRequestResult result = new SpeedTestRequestResult();
            try {
                api.speedTest(
                        new StringBuilder()
                                .append(secure ? "https://" : "http://")
                                .append(host)
                                .append("/rest/mv/speed")
                                .toString()
                ).execute();

                // Reached only when execute returns, so any received response, whatever its
                // status, is reported as 200; a thrown exception skips this assignment.
                result.responseCode = HttpURLConnection.HTTP_OK;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return result;
        }

    }
}
