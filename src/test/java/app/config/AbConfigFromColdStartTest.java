package app.config;

import static org.junit.Assert.assertEquals;

import a.a.a.abconfig.AbConfigManager;
import app.launch.ServerApplication;
import app.storage.StorageProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The abConfig block of the app's cold-start answer is stored by the start-up A/B task and is what
 * the flags read on the next launch; the social mode the device started with is kept (the server
 * serves the other one).
 */
@RunWith(RobolectricTestRunner.class)
public class AbConfigFromColdStartTest {

    @Test
    public void coldStartAbConfigIsAppliedOnTheNextLaunch() throws Exception {
        String socialMode = AbConfigManager.INSTANCE.getConfigValueSync("isSocialMode");
        ServerApplication.nextLaunch();

        JsonObject stored = JsonParser.parseString(StorageProvider.openPreferences("ab_config").getString("ab", "{}"))
                .getAsJsonObject();
        assertEquals("true", stored.get("isWatermarkRewardAdEnabled").getAsString());
        assertEquals(socialMode, stored.get("isSocialMode").getAsString());
        assertEquals("true", AbConfigManager.INSTANCE.getConfigValueSync("isWatermarkRewardAdEnabled"));
        assertEquals(socialMode, AbConfigManager.INSTANCE.getConfigValueSync("isSocialMode"));
    }
}
