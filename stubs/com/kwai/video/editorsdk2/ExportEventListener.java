// Stand-in for the native editor engine's export events: progress 0..1, then one of finished,
// error or cancelled.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface ExportEventListener {
    void onCancelled(ExportTask task);

    void onError(ExportTask task);

    void onFinished(ExportTask task, EditorSdk2.RenderRange[] renderRanges);

    void onProgress(ExportTask task, double progress);
}
