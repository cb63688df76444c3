package app

import android.app.Activity
import android.app.Application
import com.kwai.mv.lifecycle.ProcessLifecycle

object AppContext {

    lateinit var appContext: Application
        private set

    /** The application, under the names most callers use: getApp() and app. */
    @JvmStatic
    fun getApp(): Application = appContext

    val app: Application
        @JvmName("app") get() = appContext

    /** The same application, under the other names callers use. */
    @JvmStatic
    fun get(): Application = appContext

    @JvmStatic
    fun getApplication(): Application = appContext

    /** The activity last created, started or resumed, while it is still alive. */
    @JvmStatic
    fun getTopActivity(): Activity? {
        return ProcessLifecycle.getCurrentActivity()
    }

    @JvmStatic
    fun isForeground(): Boolean {
        return ProcessLifecycle.isForeground
    }

    /**
     * Must run before any read of appContext, or the lateinit property throws.
     */
    fun init(application: Application) {
        appContext = application
        ProcessLifecycle.register(application)
    }
}
