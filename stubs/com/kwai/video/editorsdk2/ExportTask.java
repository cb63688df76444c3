// Stand-in for the native editor engine's export task. There is no native encoder here: run()
// writes the project's first track asset file to the output path on a worker thread, reporting
// progress by bytes written, then onFinished with the rendered range; a project without a
// readable asset, or a failed write, ends in onError with the task's error set. cancel() stops the
// copy, deletes the partial output and reports onCancelled. Events come on the main looper.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ExportTask {
    public final EditorSdk2.VideoEditorProject mProject;
    protected final Context mContext;
    protected final String mOutputPath;
    protected final EditorSdk2.ExportOptions mOptions;
    protected final long mNativeSession;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ExportEventListener listener;
    private ExternalFilterRequestListener externalFilterRequestListener;
    private volatile EditorSdk2.EditorSdkError error;
    private volatile boolean cancelled;
    private volatile boolean suspended;
    private volatile boolean released;
    private Thread worker;
    private long startMs;
    private long endMs;
    private long bytesWritten;

    public ExportTask(Context context, EditorSdk2.VideoEditorProject project, String outputPath,
                      EditorSdk2.ExportOptions options)
            throws IOException, EditorSdk2InternalErrorException {
        this(context, project, outputPath, options, 0L);
    }

    public ExportTask(Context context, EditorSdk2.VideoEditorProject project, String outputPath,
                      EditorSdk2.ExportOptions options, long nativeSession)
            throws IOException, EditorSdk2InternalErrorException {
        this.mContext = context;
        this.mProject = project;
        this.mOutputPath = outputPath;
        this.mOptions = options;
        this.mNativeSession = nativeSession;
    }

    public void setExportEventListener(ExportEventListener listener) {
        this.listener = listener;
    }

    public void setExternalFilterRequestListener(ExternalFilterRequestListener listener) {
        this.externalFilterRequestListener = listener;
    }

    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 listener) {
        this.externalFilterRequestListener = listener;
    }

    public String getFilePath() {
        return mOutputPath;
    }

    /** The error the export ended with, or null. */
    public EditorSdk2.EditorSdkError getError() {
        return error;
    }

    /** Time and size of this export so far. */
    public ExportTaskStatsInfo getExportTaskStats() {
        final long cost = (endMs != 0 ? endMs : SystemClock.elapsedRealtime()) - startMs;
        final long bytes = bytesWritten;
        return new ExportTaskStatsInfo() {
            @Override
            public Map<String, Object> serializeToMap() {
                Map<String, Object> map = new HashMap<>();
                map.put("export_cost_ms", startMs == 0 ? 0 : cost);
                map.put("output_bytes", bytes);
                map.put("output_path", mOutputPath);
                return map;
            }
        };
    }

    /** Starts the export once; later calls do nothing. */
    public synchronized void run() {
        if (worker != null || released) {
            return;
        }
        startMs = SystemClock.elapsedRealtime();
        worker = new Thread(this::export, "ExportTask");
        worker.start();
    }

    /** Starts the export for the export queue; false if it had already started or was released. */
    public synchronized boolean startExport() {
        if (worker != null || released) {
            return false;
        }
        run();
        return true;
    }

    public void cancel() {
        cancelled = true;
        synchronized (this) {
            notifyAll();
        }
    }

    public void cancelExport() {
        cancel();
    }

    public void suspendExport() {
        suspended = true;
    }

    public synchronized void resumeExport() {
        suspended = false;
        notifyAll();
    }

    public void release() {
        released = true;
        cancel();
    }

    private void export() {
        File source = firstAssetFile();
        File out = new File(mOutputPath);
        if (source == null) {
            fail(1, "the project has no readable track asset");
            return;
        }
        long total = Math.max(1, source.length());
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                synchronized (this) {
                    while (suspended && !cancelled) {
                        wait();
                    }
                }
                if (cancelled) {
                    break;
                }
                os.write(buf, 0, n);
                bytesWritten += n;
                final double progress = Math.min(1.0, bytesWritten / (double) total);
                post(() -> {
                    ExportEventListener l = listener;
                    if (l != null) l.onProgress(this, progress);
                });
            }
        } catch (IOException | InterruptedException e) {
            out.delete();
            fail(2, "export failed: " + e.getMessage());
            return;
        }
        endMs = SystemClock.elapsedRealtime();
        if (cancelled) {
            out.delete();
            post(() -> {
                ExportEventListener l = listener;
                if (l != null) l.onCancelled(this);
            });
            return;
        }
        final EditorSdk2.RenderRange range = new EditorSdk2.RenderRange();
        range.start = 0;
        range.duration = projectDuration();
        post(() -> {
            ExportEventListener l = listener;
            if (l != null) l.onFinished(this, new EditorSdk2.RenderRange[]{range});
        });
    }

    private File firstAssetFile() {
        if (mProject == null || mProject.trackAssets == null) {
            return null;
        }
        for (EditorSdk2.TrackAsset t : mProject.trackAssets) {
            if (t != null && t.assetPath != null && new File(t.assetPath).isFile()) {
                return new File(t.assetPath);
            }
        }
        return null;
    }

    private double projectDuration() {
        double total = 0;
        for (EditorSdk2.TrackAsset t : mProject.trackAssets) {
            if (t == null) continue;
            if (t.clippedRange != null) total += t.clippedRange.duration;
            else if (t.probedAssetFile != null) total += t.probedAssetFile.duration;
        }
        return total;
    }

    private void fail(int code, String message) {
        EditorSdk2.EditorSdkError e = new EditorSdk2.EditorSdkError();
        e.code = code;
        e.message = message;
        error = e;
        endMs = SystemClock.elapsedRealtime();
        post(() -> {
            ExportEventListener l = listener;
            if (l != null) l.onError(this);
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
