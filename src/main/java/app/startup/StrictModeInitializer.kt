package app.startup

import android.app.Application
import android.os.StrictMode
import app.init.LifecycleCallback

/**
 * Internal builds only (StartupTasks adds it then): logs disk and network work on the main thread
 * and leaked closeables or activities.
 */
class StrictModeInitializer : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
    }
}
