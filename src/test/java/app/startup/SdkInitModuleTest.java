package app.startup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.media.MediaCacheSdk;
import app.media.store.CacheStore;
import app.util4.ProcessUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The media cache start task builds its parts once per process and starts the SDK only in the main
 * one; the app's own start runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitModuleTest {

    /** The media cache SDK as a new process has it: nothing built or started. */
    static void freshProcess() {
        MediaCacheSdk.initialized = false;
        MediaCacheSdk.cacheStore = null;
        ReflectionHelpers.setStaticField(MediaCacheSdk.class, "started", false);
    }

    @Test
    public void appStartStartsTheMediaCache() {
        assertTrue(MediaCacheSdk.isStarted());
        assertSame(MediaCacheSdk.cacheStore, MediaCacheSdk.cacheSource.store);
    }

    /**
     * The app's other processes (push) build the parts but never start the SDK: a branch this host's
     * start can't reach, as it starts the app in its main process only (above), so the task's two
     * steps are run here as a :push process's start would run them, attach twice.
     */
    @Test
    public void buildsPartsOnceAndStartsOnlyInTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitModule task = new SdkInitModule();
        freshProcess();

        ProcessUtils.cachedProcessName = app.getPackageName() + ":push";
        try {
            task.onAttachBaseContext(app);
            CacheStore store = MediaCacheSdk.cacheStore;
            task.onAttachBaseContext(app);
            task.onApplicationCreate2(app);
            assertSame(store, MediaCacheSdk.cacheStore);
            assertSame(store, MediaCacheSdk.cacheSource.store);
            assertSame(store, MediaCacheSdk.cacheCleaner.store);
            assertFalse(MediaCacheSdk.isStarted());
        } finally {
            ProcessUtils.cachedProcessName = app.getPackageName();
        }
    }
}
