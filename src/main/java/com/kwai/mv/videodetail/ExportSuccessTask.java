/*
 * Runnable posted to the UI thread by CacheExportListener; it passes the exported file to that
 * listener's callback.
 */
package com.kwai.mv.videodetail;

import app.mv.core.SafeRunnable;

public class ExportSuccessTask extends SafeRunnable {
    public final CacheExportListener exportListener;

    public ExportSuccessTask(CacheExportListener exportListener) {
        this.exportListener = exportListener;
    }

    @Override
    public void safeRun() {
        exportListener.callback.onFileReady(exportListener.file);
    }
}
