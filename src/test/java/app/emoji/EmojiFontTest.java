package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.emoji.text.EmojiCompat;

import app.launch.ServerApplication;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * At start the app asks the Play services fonts provider for the emoji font; on a device without
 * that provider EmojiCompat reports the failure, which the app logs, and start-up carries on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EmojiFontTest.FreshEmojiApp.class)
public class EmojiFontTest {
    private static Object previous;

    /** The app with EmojiCompat not yet set up, as in a new process. */
    public static class FreshEmojiApp extends ServerApplication {
        @Override
        public void attachBaseContext(Context base) {
            previous = swapInstance(null);
            super.attachBaseContext(base);
        }
    }

    private static Object swapInstance(Object value) {
        try {
            Field f = EmojiCompat.class.getDeclaredField("instance");
            f.setAccessible(true);
            Object old = f.get(null);
            f.set(null, value);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void restore() {
        swapInstance(previous);
    }

    @Test
    public void withoutTheFontsProviderEmojiCompatFailsAndTheAppLogsIt() throws Exception {
        ShadowLog.LogItem failure = null;
        for (int i = 0; i < 200 && failure == null; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EmojiCompat")) {
                failure = item;
            }
            Thread.sleep(25);
        }
        assertNotNull("no EmojiCompat outcome was logged", failure);
        assertEquals("EmojiCompat initialization failed", failure.msg);
        assertTrue(failure.throwable instanceof PackageManager.NameNotFoundException);
        assertTrue(failure.throwable.getMessage().endsWith("com.google.android.gms.fonts"));
        assertEquals(EmojiCompat.LOAD_STATE_FAILED, EmojiCompat.get().getLoadState());
    }
}
