package app.startup

import android.content.Context
import app.init.LifecycleCallback
import com.tencent.bugly.crashreport.BuglyLog
import io.reactivex.plugins.RxJavaPlugins

/**
 * Sends errors that RxJava can no longer deliver (a stream already disposed) to the Bugly log
 * instead of letting RxJava crash the process with them.
 */
class RxErrorInitializer : LifecycleCallback() {
    override fun onAttachBaseContext(base: Context) {
        RxJavaPlugins.setErrorHandler { e -> BuglyLog.e("RxJava", "undeliverable error", e) }
    }
}
