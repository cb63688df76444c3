package app.mv.template.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.launch.Waits;

import com.kwai.mv.activity.SplashActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start-up clean-up: once the app has come to the foreground and gone back to the background,
 * templates kept on disk past 100 MB are deleted oldest first until 10 MB below the limit, and
 * the rest stay.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateCleanupTaskTest {

    @Test
    public void inTheBackgroundTheOldestTemplatesGoUntilTheRestFit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getDir("MV_RES", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // eight downloaded templates of 20 MB each, mv_1 the oldest
        for (int id = 1; id <= 8; id++) {
            File template = new File(dir, "mv_" + id);
            template.mkdirs();
            try (RandomAccessFile file = new RandomAccessFile(new File(template, "template.zip"), "rw")) {
                file.setLength(20L << 20);
            }
            template.setLastModified(now - (9 - id) * 60_000L);
        }

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        splash.pause().stop();
        // the process reports the background 700 ms after its last screen stops
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // 160 MB is 70 MB over the aim: the five oldest go (100 MB), the three newest stay
        Waits.waitFor("old templates deleted", 15_000, () -> !new File(dir, "mv_5").exists());
        Thread.sleep(1000);
        for (int id = 1; id <= 8; id++) {
            assertEquals("mv_" + id, id > 5, new File(dir, "mv_" + id).exists());
        }
        assertTrue(TemplateCacheCleaner.INSTANCE.getCacheSize() <= 60L << 20);
    }
}
