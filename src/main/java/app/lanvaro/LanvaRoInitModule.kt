/*
 * At application create, submits LanvaRoPreloadTask to LifecycleCallback.executor; the task calls
 * LanvaRoManager.refreshPresets().
 */
package app.lanvaro

import android.app.Application
import app.init.LifecycleCallback

class LanvaRoInitModule : LifecycleCallback() {
    object LanvaRoPreloadTask : Runnable {
        override fun run() {
            LanvaRoManager.refreshPresets()
        }
    }

    override fun onApplicationCreate2(application: Application) {
        LifecycleCallback.executor.submit(LanvaRoPreloadTask)
    }
}
