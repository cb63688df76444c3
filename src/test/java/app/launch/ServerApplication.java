package app.launch;

import android.content.Context;

import app.init.InitManager;
import app.log3.LogManager;
import app.restserver.RestServer;

import com.drabelia.mvmaster.PackageApplication;
import com.kwai.yoda.Yoda;

/**
 * The app's own application with the REST replacement started first, so that the services its
 * start-up tasks build (once per test sandbox) point at the replacement. Each test's app gets its
 * own log thread, as each process has: the sandbox keeps statics between tests, and a thread left
 * from a torn-down test dies on its next bind. For the same reason each test's app starts with an
 * empty task list, as a new process does, rather than with the tasks of every app before it, and
 * with the web container's config request clock at zero, as each test's clock starts there.
 */
public class ServerApplication extends PackageApplication {

    @Override
    public void attachBaseContext(Context base) {
        RestServer.start();
        if (LogManager.handler != null) {
            LogManager.handler.getLooper().quitSafely();
            LogManager.handler = null;
        }
        InitManager.INSTANCE.getListeners().clear();
        Yoda.get().mLastRequestTimestamp = 0;
        super.attachBaseContext(base);
    }
}
