/*
 * At application creation, schedules the temp cache cleanup that releases waiters in
 * getTempCacheDir.
 */
package app.tempcache

import android.app.Application
import app.init.LifecycleCallback

class TempCacheInitTask : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        TempCacheDir.getInstance().scheduleCleanup()
    }
}
