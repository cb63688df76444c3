package app.launch;

import android.content.Context;

import app.init.InitManager;
import app.log3.LogManager;
import app.restserver.RestServer;

import com.drabelia.mvmaster.PackageApplication;

/**
 * The app's own application with the REST replacement started first, so that the services its
 * start-up tasks build (once per test sandbox) point at the replacement. Each test's app gets its
 * own log thread, as each process has: the sandbox keeps statics between tests, and a thread left
 * from a torn-down test dies on its next bind.
 */
public class ServerApplication extends PackageApplication {

    @Override
    public void attachBaseContext(Context base) {
        RestServer.start();
        if (LogManager.handler != null) {
            LogManager.handler.getLooper().quitSafely();
            LogManager.handler = null;
        }
        // A process starts its tasks once; without this each test's app would add its tasks to
        // those of every earlier test's app and start each of them again (heartbeats and all).
        InitManager.INSTANCE.getListeners().clear();
        super.attachBaseContext(base);
    }
}
