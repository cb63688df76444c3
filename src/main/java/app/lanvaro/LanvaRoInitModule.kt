package app.lanvaro

import android.app.Application
import app.init.LifecycleCallback

class LanvaRoInitModule : LifecycleCallback() {
    object LanvaRoPreloadTask : Runnable {
        override fun run() {
            LanvaRoManager.preload()
        }
    }

    override fun onCreate(application: Application) {
        // Preloading is submitted to the shared executor instead of running in onCreate.
        LifecycleCallback.executor.submit(LanvaRoPreloadTask)
    }
}
