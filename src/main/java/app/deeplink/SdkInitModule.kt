package app.deeplink

import a.j.m
import android.app.Application
import app.init.LifecycleCallback
import app.util4.ProcessUtils

class SdkInitModule : LifecycleCallback() {
    override fun isAsync(): Boolean {
        return false
    }

    override fun onCreate(application: Application) {
        // The call runs only in processes other than the main process.
        if (!ProcessUtils.isMainProcess()) {
            m.c(application)
        }
    }
}
