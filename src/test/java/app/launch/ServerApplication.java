package app.launch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;

import app.init.InitManager;
import app.log3.LogManager;
import app.restserver.LinkServer;
import app.restserver.RestServer;

import com.drabelia.mvmaster.PackageApplication;
import com.kwai.chat.kwailink.service.KwaiLinkService;
import com.kwai.xyz.push.core.GalroRen;
import com.kwai.yoda.Yoda;

/**
 * The app's own application with the REST replacement started first, so that the services its
 * start-up tasks build (once per test sandbox) point at the replacement. Each test's app gets its
 * own log thread, as each process has: the sandbox keeps statics between tests, and a thread left
 * from a torn-down test dies on its next bind. For the same reason each test's app starts with an
 * empty task list, as a new process does, rather than with the tasks of every app before it, and
 * with the web container's config request clock at zero, as each test's clock starts there.
 * The IM link server replacement starts too, and the manifest's link service answers the app's
 * bind (Robolectric binds no service by itself). Push is set up afresh for each test's app.
 */
public class ServerApplication extends PackageApplication {

    @Override
    public void attachBaseContext(Context base) {
        RestServer.start();
        LinkServer.start();
        if (LogManager.handler != null) {
            LogManager.handler.getLooper().quitSafely();
            LogManager.handler = null;
        }
        InitManager.INSTANCE.getListeners().clear();
        Yoda.get().mLastRequestTimestamp = 0;
        freshPush();
        super.attachBaseContext(base);
    }

    /** Push (GalroRen) keeps its per-process state in its object: each test's app sets it up again, as a new process does. */
    private static void freshPush() {
        try {
            for (String[] field : new String[][] {{"mHasInitialized", "false"}, {"mIsColdStart", "true"}}) {
                java.lang.reflect.Field f = GalroRen.class.getDeclaredField(field[0]);
                f.setAccessible(true);
                f.setBoolean(null, Boolean.parseBoolean(field[1]));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, KwaiLinkService.class), new KwaiLinkService().onBind(null));
        super.onCreate();
    }
}
