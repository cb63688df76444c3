/*
 * Holds app-wide state in a singleton. A foreground flag is updated, with an EventBus post, on
 * each process start and stop. A weak reference tracks the latest activity that was created,
 * started or resumed. register hooks both the process lifecycle and the activity callbacks.
 */
package com.kwai.mv.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle.ActivityCallbacksAdapter
import app.util.TextFormatter
import app.util.TextUtils2
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * @Description: App 生命周期
 */
object ProcessLifecycle : ActivityCallbacksAdapter(), LifecycleObserver {

    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Starts as true, so it reads as foreground before the first process event arrives.
     */
    var isForeground = true

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onBackground() {
        isForeground = false
        EventBus.getDefault().post(TextFormatter())

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onForeground() {
        isForeground = true
        EventBus.getDefault().post(TextUtils2())
    }

    fun getCurrentActivity() = currentActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        setCurrentActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        setCurrentActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        setCurrentActivity(activity)
    }

    fun setCurrentActivity(activity: Activity?) {
        // The comparison is by identity, so the reference is replaced only for a different
        // activity. A null activity throws here whenever it would replace the stored one.
        if (currentActivity == null || currentActivity!!.get() !== activity) {
            currentActivity = WeakReference(activity!!)
        }
    }

    fun register(application: Application) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.registerActivityLifecycleCallbacks(this)
    }
}
