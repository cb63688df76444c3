/*
 * At application creation, calls refresh on the shared WatermarkManager directly, without an
 * executor.
 */
package app.mv.edit

import android.app.Application
import app.init.LifecycleCallback
import app.watermark.WatermarkManager

class SdkInitTask : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        WatermarkManager.getInstance().refresh()
    }
}
