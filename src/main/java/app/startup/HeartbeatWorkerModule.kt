/*
 * Schedules HeartbeatLogWorker through WorkManager as an hourly periodic job when the application
 * is created. Existing work with that tag or unique name is cancelled first, and then the new
 * request is enqueued under the unique name with REPLACE. Any exception during scheduling is only
 * printed.
 */
package app.startup

import android.app.Application
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.kwai.mv.initmodule.HeartbeatLogWorker
import app.init.LifecycleCallback
import java.util.concurrent.TimeUnit

class HeartbeatWorkerModule : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        scheduleHeartbeatWorker(application)
    }

    fun scheduleHeartbeatWorker(application: Application) {
        try {
            // Empty constraints, so the worker may run whatever the network or charging state.
            val constraint = Constraints.Builder().build()
            val work =
                PeriodicWorkRequest.Builder(HeartbeatLogWorker::class.java, 1, TimeUnit.HOURS)
                    .setConstraints(constraint)
                    .addTag("HeartbeatLogWorker")
                    .build()
            // Cancelling by tag and by unique name, then enqueuing with REPLACE, leaves one
            // scheduled copy after each app start and restarts its hourly period.
            WorkManager.getInstance(application).cancelAllWorkByTag("HeartbeatLogWorker")
            WorkManager.getInstance(
                application
            ).cancelUniqueWork("HeartbeatLogWorker")
            WorkManager.getInstance(application)
                .enqueueUniquePeriodicWork("HeartbeatLogWorker", ExistingPeriodicWorkPolicy.REPLACE, work)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
