package app.bridge.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaInitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At start the web container is set up for this release build, with the app's back icon for web pages. */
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
}
