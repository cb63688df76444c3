/*
 * Acts as the download listener for one hybrid offline package. When the download completes, it
 * unzips the archive into the target directory, tells OfflinePackageStore the package id is
 * unpacked, then reports the archive size and deletes the archive. An unzip error is logged and
 * reported as UNZIP_ERROR. A failed download is reported as FETCH_URL_ERROR. The callback is
 * optional, and every report checks it for null first.
 */
package app.hybrid;

import a.d.f.DownloadTaskListener;

import android.util.Log;

import app.runtime.AppRuntimeHolder;
import app.device.PushUtils;
import app.util5.YodaLog;
import app.yoda.model.ResultType;
import app.yoda.offline.OfflinePackageStore;

import com.kwai.yoda.YodaBridge;

import java.io.File;

/**
 * 解压Hybrid zip离线包回调
 *
 */
public final class ZipUnpackTask implements DownloadTaskListener {
    public final File unzipDir;
    public final String packageName;
    public final String packageVersion;
    public final String packageId;
    public final DownloadCallback callback;

    public ZipUnpackTask(String packageName, String packageVersion, File unzipDir, String packageId, DownloadCallback callback) {
        this.packageName = packageName;
        this.packageVersion = packageVersion;
        this.unzipDir = unzipDir;
        this.packageId = packageId;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        // Rebuilds the archive path from the package name and version, under the app's files
        // directory, so it must match the name the download was saved under.
        File file = new File(AppRuntimeHolder.Holder.INSTANCE.getContext().getFilesDir() + File.separator + PushUtils.buildFileName(packageName, packageVersion));
        // Set only after both the unzip and the store notification return normally, so a throw
        // from either one leaves it false and suppresses onFinish.
        boolean unzipped = false;
        try {
            PushUtils.unzip(file.getAbsolutePath(), unzipDir.getAbsolutePath());
            OfflinePackageStore.onPackageUnzipped(this.packageId);
            unzipped = true;
        } catch (Exception e) {
            String stackTraceString = Log.getStackTraceString(e);
            YodaLog.print(YodaLog.COLOR_WARN, "YodaHttpRequest", app.util6.CommonUtils.nullToEmpty(stackTraceString));
            // The system log copy is written only when a config exists and its debug level is 1 to
            // 4; YodaLog.print runs for every failure.
            if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0
                    && YodaBridge.get().getConfig().getDebugLevel() <= 4) {
                Log.w("YodaHttpRequest", app.util6.CommonUtils.nullToEmpty(stackTraceString));
            }
            DownloadCallback downloadCallback = this.callback;
            if (downloadCallback != null) {
                downloadCallback.onFailure(ResultType.UNZIP_ERROR, e.getMessage());
            }
        }
        // Runs after both success and failure; onFinish is reported only on success. The length is
        // read before delete, since a deleted file reports 0.
        if (file.exists()) {
            if (unzipped && this.callback != null) {
                this.callback.onFinish(file.length());
            }
            file.delete();
        }
    }

    @Override
    public void onFailed(a.d.d.DownloadTaskException exception) {
        // The log line uses the exception's errorMessage field, while the callback receives
        // getMessage().
        YodaLog.error("YodaHttpRequest", app.util6.CommonUtils.createBuilder("error message : ").append(exception.errorMessage).toString());
        DownloadCallback callback = this.callback;
        if (callback != null) {
            callback.onFailure(ResultType.FETCH_URL_ERROR, exception.getMessage());
        }
    }
}
