/*
 * Receives export task events for one ExportManager run and passes them to the manager's callback
 * and event log. Cancel, error and finish each clear the project's exporting flag, then release
 * the manager's task and set it to null, which lets the manager start another export. Cancel and
 * error also delete the output file. Progress is only forwarded.
 */
package app.export;

import app.export.log.ExportEventLogger;

import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;

public class ExportEventListener2 implements ExportEventListener {
    public final File outputFile;
    public final ExportManager manager;
    /**
     * Wall-clock millis at export start; onFinished logs the elapsed time, e.g. start 1000 and
     * finish 6000 logs 5000.
     */
    public final long startTime;

    public ExportEventListener2(ExportManager manager, long startTime, File outputFile) {
        this.manager = manager;
        this.startTime = startTime;
        this.outputFile = outputFile;
    }

    @Override
    public void onCancelled(ExportTask exportTask) {
        manager.project.exporting = false;
        if (manager.callback != null) {
            manager.callback.onCancelled(exportTask);
        }
        // Deleting the output means ExportManager's reuse check, which requires the file to exist,
        // cannot pick up this incomplete result.
        outputFile.delete();
        ExportEventLogger.logExportVideoState(manager.project.templateInfo, manager.editContext,
                false, -1, "Cancelled");
        manager.exportTask.release();
        manager.exportTask = null;
    }

    @Override
    public void onError(ExportTask exportTask) {
        manager.project.exporting = false;
        if (manager.callback != null) {
            manager.callback.onError(exportTask);
        }
        outputFile.delete();
        ExportEventLogger.logExportVideoState(manager.project.templateInfo, manager.editContext,
                false, -1, "Error");
        manager.exportTask.release();
        manager.exportTask = null;
    }

    @Override
    public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
        manager.project.exporting = false;
        // Logged before the callback runs, with success true and the elapsed time; the failure
        // paths log -1 instead.
        ExportEventLogger.logExportVideoState(manager.project.templateInfo,
                manager.editContext, true, System.currentTimeMillis() - startTime, "Finished");
        if (manager.callback != null) {
            manager.callback.onFinished(exportTask, renderRanges);
        }
        manager.exportTask.release();
        manager.exportTask = null;
    }

    @Override
    public void onProgress(ExportTask exportTask, double progress) {
        if (manager.callback != null) {
            manager.callback.onProgress(exportTask, progress);
        }
    }
}
