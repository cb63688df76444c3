package app.util2;

import static org.junit.Assert.assertEquals;

import a.a.a.launchdata.ColdStartHolder;
import a.a.a.rate.manager.RateManager;
import app.launch.Waits;
import app.page.ActionType;
import com.braderia.drabelia.bean.ColdStartResponse;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's cold start keeps the server's start-up config in the cold_start_config store. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartConfigCacheTest {

    @Test
    public void coldStartAnswerIsCached() throws Exception {
        // the start's cold-start answer, posted once its parts are kept
        Waits.waitFor("the app's cold start", 30_000, () -> EventBus.getDefault().getStickyEvent(ColdStartHolder.class) != null);

        // The values of stubs/app/restserver/data/config.json "coldStart".
        assertEquals("app-list-1", ConfigPreferences.INSTANCE.getAppListKey());
        assertEquals("Enjoying your videos? Rate the app.", ConfigPreferences.INSTANCE.getRateConfig().getRateContent());
        assertEquals("Rate", ConfigPreferences.INSTANCE.getRateConfig().getRateButtonText());
        assertEquals(Collections.emptyList(), ConfigPreferences.INSTANCE.getResizeHosts());
    }

    @Test
    public void anAnswerWithoutARateConfigStartsWithNoRatePrompt() throws Exception {
        Waits.waitFor("the app's cold start", 30_000, () -> EventBus.getDefault().getStickyEvent(ColdStartHolder.class) != null);

        // a later cold-start answer that carries no rate config, then the next start's rate set-up
        ConfigPreferences.INSTANCE.saveColdStartResponse(new ColdStartResponse());
        RateManager.INSTANCE.init(RuntimeEnvironment.getApplication());

        assertEquals(ActionType.NONE, ConfigPreferences.INSTANCE.getRateConfig().getTrigger());
    }
}
