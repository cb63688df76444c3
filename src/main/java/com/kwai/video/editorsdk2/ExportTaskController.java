/*
 * Tracks one ExportTask through PENDING, RUNNING, SUSPENDED and ENDED. Each command is forwarded
 * to the task only from a state where it applies and is ignored otherwise.
 */
package com.kwai.video.editorsdk2;

import androidx.annotation.NonNull;

/**
 * 每个 ExportTask 对应一个 ExportTaskController，
 * 管理任务的启动，挂起，恢复，结束
 */

public class ExportTaskController {
    public enum ExportTaskState {
        PENDING, RUNNING, SUSPENDED, ENDED
    }

    public final @NonNull ExportTask exportTask;
    /**
     * Set at construction and not read within this class.
     */
    public final long timestamp;
    public @NonNull ExportTaskState state = ExportTaskState.PENDING;

    public ExportTaskController(@NonNull ExportTask exportTask, long timestamp) {
        this.exportTask = exportTask;
        this.timestamp = timestamp;
    }

    //  must only be called once
    public boolean start() {
        // Checked only when Java assertions are enabled.
        assert state == ExportTaskState.PENDING;
        if (exportTask.startExport()) {
            state = ExportTaskState.RUNNING;
            return true;
        } else {
            // A failed start goes straight to ENDED, so cancel, suspend and resume do nothing
            // afterwards.
            state = ExportTaskState.ENDED;
            return false;
        }
    }

    public boolean cancel() {
        // Returns false for PENDING and ENDED tasks and leaves their state as it was.
        if (state == ExportTaskState.RUNNING || state == ExportTaskState.SUSPENDED) {
            exportTask.cancelExport();
            state = ExportTaskState.ENDED;
            return true;
        }
        return false;
    }

    public void suspend() {
        if (state == ExportTaskState.RUNNING) {
            exportTask.suspendExport();
            state = ExportTaskState.SUSPENDED;
        }
    }

    public void resume() {
        if (state == ExportTaskState.SUSPENDED) {
            exportTask.resumeExport();
            state = ExportTaskState.RUNNING;
        }
    }

}
