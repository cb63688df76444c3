/*
 * WorkManager job that passes the created_by input to AiManager.reportCreate while holding a lock
 * on AiManager, using -1 when the value is missing or not an Int, and then reports success.
 */
package com.kwai.mv.profile.ai.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ai.AiManager

class AiWorker(context: Context, parameters: WorkerParameters) :
    Worker(context, parameters) {
    override fun doWork(): Result {
        synchronized(AiManager) {
            AiManager.reportCreate(inputData.keyValueMap.get("created_by") as? Int ?: -1)
        }
        return Result.success()
    }
}
