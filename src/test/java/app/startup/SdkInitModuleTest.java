package app.startup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.media.MediaCacheSdk;
import app.media.store.CacheStore;
import app.util.FileUtils2;
import app.util4.ProcessUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media cache start task builds its parts once per process and starts the SDK only in the main one. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitModuleTest {

    @Test
    public void buildsPartsOnceAndStartsOnlyInTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        FileUtils2.application = app;
        SdkInitModule task = new SdkInitModule();

        ProcessUtils.cachedProcessName = app.getPackageName() + ":push";
        task.onAttachBaseContext(app);
        CacheStore store = MediaCacheSdk.cacheStore;
        task.onAttachBaseContext(app);
        task.onApplicationCreate2(app);
        assertSame(store, MediaCacheSdk.cacheStore);
        assertSame(store, MediaCacheSdk.cacheSource.store);
        assertSame(store, MediaCacheSdk.cacheCleaner.store);
        assertFalse(MediaCacheSdk.isStarted());

        ProcessUtils.cachedProcessName = app.getPackageName();
        task.onApplicationCreate2(app);
        assertTrue(MediaCacheSdk.isStarted());
    }
}
