/*
 * Base for startup and lifecycle tasks: every hook is a no-op, so subclasses override only the
 * events they care about, and InitManager calls them. Helpers run work on one fixed pool shared by
 * all subclasses, either at once or after a 5 or 10 second delay.
 */
package app.init

import android.app.Activity
import android.app.Application
import android.content.Context
import app.net.client.RxSchedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

abstract class LifecycleCallback
{

    open fun onAllActivityDestroyed()
    {
    }

    /**
     * The process rule InitManager applies: true (the default) gets the events in the main
     * process only; false gets them in every process of the app.
     */
    open fun isEnabled(): Boolean
    {
        return true
    }

    open fun onApplicationCreate2(application: Application)
    {
    }


    open fun onForeground()
    {
    }

    open fun onActivityDestroyed2(activity: Activity)
    {
    }

    open fun onAttachBaseContext(base: Context)
    {
    }

    open fun onActivityCreated2(activity: Activity)
    {
    }


    open fun onFirstActivityCreated(activity: Activity)
    {
    }

    open fun onBackground()
    {
    }

    fun post(runnable: Runnable)
    {
        // The Future from submit is dropped, so an exception inside runnable stays in that Future.
        executor.submit(runnable)
    }

    fun postDelayed5s(runnable: Runnable)
    {
        // The IO scheduler only waits out the delay; the runnable itself still runs on the shared
        // pool.
        RxSchedulers.getIoScheduler().scheduleDirect(Runnable {
            executor.submit(runnable)
        }, 5000, TimeUnit.MILLISECONDS)
    }

    fun postDelayed10s(runnable: Runnable)
    {
        RxSchedulers.getIoScheduler().scheduleDirect(Runnable {
            executor.submit(runnable)
        }, 10000, TimeUnit.MILLISECONDS)
    }

    companion object
    {
        // Six threads for every callback instance together; a seventh task waits in the queue
        // until a thread is free.
        val executor: ExecutorService = Executors.newFixedThreadPool(6)
    }
}
