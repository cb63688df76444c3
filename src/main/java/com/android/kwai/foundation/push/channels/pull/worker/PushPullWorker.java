/*
 * WorkManager worker that runs one PushDispatcher.pull() on WorkManager's background thread per
 * execution and reports success once pull returns, so this result never asks WorkManager to retry.
 */
package com.android.kwai.foundation.push.channels.pull.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import tools.push.PushDispatcher;

import lib.support.android.core.log.Logger;

public class PushPullWorker extends Worker {

    public PushPullWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.d("PushPullWorker", "doWork() called");
        PushDispatcher.pull();
        return Result.success();
    }
}
