/*
 * Schedules and runs a periodic background pull of pushed messages. startPeriodicWork enqueues a
 * unique hourly request that runs only while a network connection is available. WorkManager later
 * calls doWork, which hands the pull to PushPullService with a new PullCallback.
 */
package com.kwai.xyz.push.core.pull.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.push.log.DebugLogger.logDebug
import app.push.pull.PullCallback
import app.push.pull.api.PushPullService
import com.kwai.xyz.push.core.GalroRen
import java.util.concurrent.TimeUnit

/**
 * Description: 轮询式触发拉取（检查）消息
 */
class PushPullWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        logDebug(TAG, "doWork() called")
        logDebug("PushPullManager", "get() called")
        PushPullService.listMessages(PullCallback())
        // Success is reported as soon as listMessages returns, whatever the pull later yields, so
        // WorkManager never retries a run on its own.
        return Result.success()
    }

    companion object {
        private const val TAG = "PushPullWorker"

        fun startPeriodicWork() {
            logDebug(TAG, "startPeriodicWork() called")
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val workRequest = PeriodicWorkRequest.Builder(
                PushPullWorker::class.java,
                60, TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .build()
            val workManager = WorkManager.getInstance(GalroRen.globalContext)
            // With KEEP, calling this again while "push-pull" is already enqueued leaves the
            // existing schedule untouched, so repeated calls do not restart the hourly period.
            workManager.enqueueUniquePeriodicWork(
                "push-pull",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )
        }
    }
}
