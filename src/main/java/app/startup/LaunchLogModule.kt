/*
 * Logs Launch analytics events tagged cold or hot. An activity-lifecycle listener counts live
 * activities. Each time the count is zero at a creation, a launch is logged, and only the first of
 * these in the process is cold. Later creations of the router activity, or creations while not in
 * the foreground, log a hot launch once more than 30 seconds have passed since lastStopTime.
 * onForeground resets lastStopTime, and onBackground logs a hot launch when the gap since then
 * exceeds the threshold.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import app.AppContext
import app.lifecycle.ActivityCallbacksAdapter
import app.analytics.Analytics
import app.factory.u2.RouteProvider
import app.factory.u2.RouterActivityProvider
import app.init.LifecycleCallback
import app.media.cache.CacheUtils
import app.service.ServiceLocator
import java.util.concurrent.TimeUnit

class LaunchLogModule : LifecycleCallback() {
    companion object {
        /**
         * 30000 ms, compared against differences of elapsedRealtime. For example, with
         * lastStopTime 100000 and now 135000, the gap of 35000 passes; at 125000 it does not.
         */
        val COLD_START_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(30)
    }

    /**
     * Set at construction and reset on each onForeground; elapsedRealtime keeps counting while the
     * device sleeps, so the gap includes sleep time.
     */
    var lastStopTime = SystemClock.elapsedRealtime()
    /**
     * True only until the first activity is created, which makes that first launch the only one
     * logged as cold.
     */
    var isActive = true


    override fun onApplicationCreate2(application: Application) {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            private var activityCount = 0
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A count of zero means no live activity: either the first creation in the process
                // or one after all activities were destroyed.
                if (activityCount == 0) {
                    logLaunch(isActive, getFromParam(activity), getShareId(activity))
                    isActive = false
                }
                activityCount++
                if (activityCount > 1 && (!AppContext.isForeground() || isRouterActivity(activity))) {
                    val elapsedMs = SystemClock.elapsedRealtime()
                    if (elapsedMs - lastStopTime > COLD_START_THRESHOLD_MS) {
                        logLaunch(false, getFromParam(activity), getShareId(activity))
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityCount--
            }
        })
    }

    /**
     * Only the router activity's launch URI is read. A missing mv_router_from gives "unknown",
     * while any other activity gives an empty string.
     */
    fun getFromParam(activity: Activity?): String {
        return if (isRouterActivity(activity)) {
            activity?.intent?.data?.getQueryParameter("mv_router_from") ?: "unknown"
        } else {
            ""
        }
    }

    /**
     * Like getFromParam, but yields null both for non-router activities and for a missing
     * share_id.
     */
    fun getShareId(activity: Activity?): String? {
        return if (isRouterActivity(activity)) {
            activity?.intent?.data?.getQueryParameter("share_id")
        } else {
            null
        }
    }

    override fun onForeground() {
        lastStopTime = SystemClock.elapsedRealtime()
    }

    override fun onBackground() {
        val elapsedMs = SystemClock.elapsedRealtime()
        if (elapsedMs - lastStopTime > COLD_START_THRESHOLD_MS) {
            logLaunch(false, getFromParam(AppContext.getTopActivity()), getShareId(AppContext.getTopActivity()))
        }
    }

    /**
     * Matches the exact class only, so subclasses do not count. The cast throws ClassCastException
     * if the registered RouteProvider is not a RouterActivityProvider.
     */
    fun isRouterActivity(activity: Activity?): Boolean {
        return if (activity == null) {
            false
        } else activity.javaClass == (ServiceLocator.get(
            RouteProvider::class.java
        ) as RouterActivityProvider).activityClass
    }

    fun logLaunch(isCold: Boolean, from: String?, shareId: String?) {
        val message = "logLaunch() called with: isCold = [ $isCold ], from = [ $from ], shareId = [ $shareId ]"
        val params = mapOf(
            CacheUtils.pairOf(
                "from",
                from
            ),
            CacheUtils.pairOf(
                "shareId",
                shareId
            )
        )
        // Logs the action "cold" or "hot" from isCold, with from and shareId as parameters;
        // shareId may be null.
        Analytics.getAnalytics().logClick("Launch", if (isCold) "cold" else "hot", params)
    }
}
