package app.config;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.Looper;

import a.a.a.abconfig.AbConfigManager;
import a.a.a.launchdata.ColdStartHolder;
import app.storage.StorageProvider;

import com.braderia.drabelia.bean.ColdStartResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The abConfig block of a cold-start answer is stored by the start-up A/B task and is what the
 * flags read on the next launch; the social mode the device started with is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AbConfigFromColdStartTest {

    @Test
    public void coldStartAbConfigIsAppliedOnTheNextLaunch() throws Exception {
        SharedPreferences prefs = StorageProvider.openPreferences("ab_config");
        String before = prefs.getString("ab", "");
        String socialMode = AbConfigManager.INSTANCE.getConfigValueSync("isSocialMode");
        String otherMode = String.valueOf(!Boolean.parseBoolean(socialMode));
        try {
            prefs.edit().putString("ab", "").commit();
            ColdStartResponse response = new Gson().fromJson("{\"abConfig\":{\"configs\":{"
                    + "\"isWatermarkRewardAdEnabled\":\"true\",\"isSocialMode\":\"" + otherMode + "\"}}}",
                    ColdStartResponse.class);
            EventBus.getDefault().post(new ColdStartHolder(response));
            long deadline = System.currentTimeMillis() + 10_000;
            while (!prefs.getString("ab", "").contains("isWatermarkRewardAdEnabled") && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            JsonObject stored = JsonParser.parseString(prefs.getString("ab", "{}")).getAsJsonObject();
            assertEquals("true", stored.get("isWatermarkRewardAdEnabled").getAsString());
            assertEquals(socialMode, stored.get("isSocialMode").getAsString());

            reload();
            assertEquals("true", AbConfigManager.INSTANCE.getConfigValueSync("isWatermarkRewardAdEnabled"));
            assertEquals(socialMode, AbConfigManager.INSTANCE.getConfigValueSync("isSocialMode"));
        } finally {
            prefs.edit().putString("ab", before).commit();
            reload();
        }
    }

    /** Loads the stored config again, as a new process does. */
    private static void reload() throws Exception {
        Field initialized = AbConfigManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        synchronized (AbConfigManager.INSTANCE) {
            initialized.setBoolean(null, false);
            AbConfigManager.INSTANCE.loadConfig();
        }
    }
}
