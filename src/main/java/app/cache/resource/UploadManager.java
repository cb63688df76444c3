/*
 * Starts file uploads and tracks them. upload chooses a large-file task or the regular helper
 * based on file size. It records the returned Cancellable in a static map keyed by local path, and
 * removePending removes that entry. The caller's listener is wrapped in TimedUploadListener, which
 * stamps the start time, logs a timing report on success or error, and forwards every event.
 * Progress per message is kept separately in an instance map. Both maps are plain HashMaps with no
 * locking.
 */
package app.cache.resource;

import app.file.upload.FileResourceHelper;
import app.file.upload.LargeFileUploadTask;
import app.file.upload.MessageListUtils;
import app.im.client.MessageSdkClient;
import app.media.message.BaseMessage;
import app.runtime.task.TaskExecutor;
import im.metrics.StatEvent;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.logreport.utils.GsonUtil;
import com.kwai.chat.sdk.logreport.utils.LogProvider;

import io.reactivex.functions.Cancellable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UploadManager {

  /**
   * Handles are held weakly, so this map does not keep a task alive. Uploading the same path again
   * replaces the earlier handle.
   */
  public final static Map<String, WeakReference<Cancellable>> pendingTasks =
      new HashMap();

  public final static UploadManager instance = new UploadManager();
  /**
   * Keyed by MessageListUtils.getMessageKey, so a repeated setProgress for the same message
   * overwrites the earlier value.
   */
  public final Map<String, Float> progressByTask = new HashMap<>();

  public void setProgress(BaseMessage data, float progress) {
    String taskIdentifier = MessageListUtils.getMessageKey(data);
    this.progressByTask.put(taskIdentifier, progress);
  }

  public void removeProgress(BaseMessage data) {
    String taskIdentifier = MessageListUtils.getMessageKey(data);
    if (!this.progressByTask.containsKey(taskIdentifier)) {
      return;
    }
    this.progressByTask.remove(taskIdentifier);
  }

  public boolean hasProgress(BaseMessage data) {
    String taskIdentifier = MessageListUtils.getMessageKey(data);
    return this.progressByTask.containsKey(taskIdentifier);
  }

  /**
   * A null or missing file passes. A file of exactly 4294967296 bytes passes, and one byte more
   * throws.
   */
  public static void checkFileSize(File file) {
    if (file != null && file.exists()) {
      long fileSize = file.length();
      // Files larger than 4 GiB are rejected.
      if (fileSize > 4294967296L) {
        throw new UploadSizeException(4294967296L);
      }
    }
  }

  /**
   * It is unchecked and extends IllegalArgumentException, so handlers for that type also catch it.
   */
  public static class UploadSizeException extends IllegalArgumentException {

    public UploadSizeException(long length) {
      super(String.format("file bytes too much, limit=%s", length));
    }
  }

  public static void upload(String targetId, String partner, int cacheType,
      boolean enableTimeoutRetry, String localPath, UploadManager.UploadProgressListener callback) {
    // The default is 10485760 bytes (10 MiB), used when the config gives no positive value.
    long largeThreshold = 10485760;
    Uri uri = Uri.parse(localPath);
    if ((uri.getScheme() == null || uri.getScheme().contains("file")) && !TextUtils
        .isEmpty(uri.getPath())) {
      File f = new File(uri.getPath());
      // A file that does not exist skips the size check and falls through to the regular helper.
      if (f.exists()) {
        long fileLen = f.length();
        // A configured threshold above zero replaces the default for large-file uploads.
        int configuredThreshold = MessageSdkClient.getConfig().largeFileThreshold;
        if (configuredThreshold > 0) {
          largeThreshold = configuredThreshold;
        }
        // The comparison is strict. With no config override, a 20 MiB file takes the large-file
        // task, while a file of exactly 10485760 bytes goes to the regular helper.
        if (fileLen > largeThreshold) {
          MyLog.d("UploadManager","pengding task putted."+localPath);
          Cancellable uploader = LargeFileUploadTask
              .upload(targetId, partner, cacheType, enableTimeoutRetry, localPath,
                  new UploadManager.TimedUploadListener(callback, localPath));
          pendingTasks.put(localPath, new WeakReference<>(uploader));
          return;
        }
      }

      Cancellable uploader = FileResourceHelper.uploadFile(targetId, partner, cacheType, enableTimeoutRetry, localPath,
                      new UploadManager.TimedUploadListener(callback, localPath));

      pendingTasks.put(localPath, new WeakReference<>(uploader));
    } else {
      callback.onError(-100);
    }
  }

  public static void removePending(String localPath) {
    MyLog.d("UploadManager","pengding task cleaned."+localPath);
    pendingTasks.remove(localPath);
  }

  /**
   * Wraps an upload listener, forwarding each event to the delegate when one is set and adding
   * timing reports on success and error.
   */
  public static class TimedUploadListener implements UploadManager.UploadProgressListener {

    public UploadManager.UploadProgressListener delegate;
    public long startTime;
    public String filePath;

    public TimedUploadListener(UploadManager.UploadProgressListener outCallback, String filePath) {
      this.delegate = outCallback;
      this.filePath = filePath;
    }

    @Override
    public void onProgress(float progress) {
      if (this.delegate != null) {
        this.delegate.onProgress(progress);
      }
    }

    public final Map<String, Object> buildReportParams(){
      // If onStart never ran, startTime is 0, and the duration equals the raw elapsedRealtime
      // value.
      long duration = SystemClock.elapsedRealtime() - this.startTime;

      Map<String, Object> reportJSON = LogProvider.getCommonParams();
      reportJSON.put("timeCost", duration);
      reportJSON.put("command", "Resource.Upload");
      return reportJSON;
    }

    @Override
    public void onStart() {
      this.startTime = SystemClock.elapsedRealtime();
      if (this.delegate != null) {
        this.delegate.onStart();
      }
    }

    @Override
    public void onSuccess(String result) {
      // The report is built inside the executor task, so timeCost is measured when that task runs,
      // not when onSuccess is called.
      TaskExecutor.execute(()->{
        // No stats reporter runs for the message SDK; the report goes to its log.
        MyLog.i("pigeon", this.filePath + " " + StatEvent.IMSDK_TCPLINK_MESSAGESEND_SUCCESS.getEventKey() + " "
                + GsonUtil.toJson(buildReportParams()));
      });
      if (this.delegate != null) {
        this.delegate.onSuccess(result);
      }
    }

    @Override
    public void onFinish() {
      if (this.delegate != null) {
        this.delegate.onFinish();
      }
    }

    @Override
    public void onError(int errorCode) {
      // errorCode is captured by the lambda and added to the common params before they are logged.
      TaskExecutor.execute(()->{
        Map<String,Object> reportJSON = buildReportParams();
        reportJSON.put("errorCode", errorCode);
        MyLog.i("pigeon", this.filePath + " " + StatEvent.IMSDK_TCPLINK_MESSAGESEND_FAILED.getEventKey() + " "
                + GsonUtil.toJson(reportJSON));
      });
      if (this.delegate != null) {
        this.delegate.onError(errorCode);
      }
    }
  }

  public interface UploadCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onError(int errorCode);
  }

  /**
   * Fixes the result type to String, the value passed to onSuccess, and adds finish and progress
   * events.
   */
  public interface UploadProgressListener extends UploadManager.UploadCallback<String> {

    void onFinish();

    void onProgress(float f);
  }
}
