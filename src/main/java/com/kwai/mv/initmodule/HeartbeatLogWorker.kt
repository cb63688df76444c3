/*
 * Runs as a WorkManager worker that logs one analytics event carrying the foreground state as
 * "true" or "false", and always reports success.
 */
package com.kwai.mv.initmodule

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.AppContext
import app.analytics.Analytics

class HeartbeatLogWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {


    override fun doWork(): Result {
        Analytics.logEvent("State", "PushWorkerStart", AppContext.isForeground().toString())
        return Result.success()
    }

}
