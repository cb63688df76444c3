/*
 * Fans activity-creation events out to registered PushListeners through a process-wide singleton.
 * register must be called with the Application to hook it into both the process lifecycle and the
 * activity callbacks. Listeners added with addCallback stay held for the life of the process.
 */
package com.kwai.xyz.push.core.util.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.push.log.callback.ActivityCallbackAdapter
import app.push.callback.PushListener

object ProcessLifecycle : ActivityCallbackAdapter(), LifecycleObserver {

    /**
     * Because this is a set, adding an equal listener twice still notifies it only once, and the
     * order of notification is not defined.
     */
    private val listeners: HashSet<PushListener> = HashSet(4)

    fun addCallback(listener: PushListener) {
        listeners.add(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Each listener is notified for every activity created.
        for (listener in listeners) {
            listener.onActivityCreated(activity, savedInstanceState)
        }
    }

    fun register(application: Application) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onForeground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onBackground() {
    }
}
