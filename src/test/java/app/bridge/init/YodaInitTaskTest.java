package app.bridge.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.hybrid.HybridManagerImpl;
import app.restserver.RestServer;
import app.sdk.yoda.config.BridgeRequest;
import app.yoda.interceptor.BizInfoInterceptor;

import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaInitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** At start the web container is set up for this release build and fetches its config from the server. */
@RunWith(RobolectricTestRunner.class)
public class YodaInitTaskTest {

    @Test
    public void startConfiguresTheWebContainer() {
        Application app = RuntimeEnvironment.getApplication();
        YodaInitConfig config = Yoda.get().getConfig();
        assertSame(app, config.getApplication());
        assertEquals(4, config.getDebugLevel());
        assertNotNull(app.getDrawable(config.getBackButtonDrawable()));
    }

    /** The start asks the server for the web businesses; a page opened for one gets its url. */
    @Test
    public void startFetchesTheWebBusinesses() throws InterruptedException {
        BridgeRequest request = new BridgeRequest();
        request.bizId = "feedback";
        for (int i = 0; i < 200 && HybridManagerImpl.getInstance().getAppConfigParams() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        new BizInfoInterceptor().intercept(request);
        assertEquals(RestServer.start().baseUrl().replace("/rest/", "/web/feedback"), request.url);
    }
}
