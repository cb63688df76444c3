/*
 * Initializes the Facebook SDK with the application at create time, gated on
 * ProcessUtils.isMainProcess(), and reports itself as not asynchronous.
 */
package app.deeplink

import com.facebook.FacebookSdk
import android.app.Application
import app.init.LifecycleCallback
import app.util4.ProcessUtils

class SdkInitModule : LifecycleCallback() {
    fun isAsync(): Boolean {
        return false
    }

    override fun onApplicationCreate2(application: Application) {
        if (!ProcessUtils.isMainProcess()) {
            FacebookSdk.sdkInitialize(application)
        }
    }
}
