/*
 * Resolves a video URL to a local file whose MD5 must equal an expected value, then can save or
 * share that file. download() tries three sources in order: a fully cached stream exported to a
 * temp file, an earlier download named "<md5>.mp4" in the temp cache directory, and a network
 * download with a progress dialog. Results go through DownloadCallback, and a failed network
 * download offers a retry that reruns the whole sequence. saveVideoToGallery and shareVideo ask
 * for storage permission, copy the file on the IO scheduler and finish on the main scheduler. The
 * downloadTask and disposable fields hold the in-flight work that cancel() stops.
 */
package app.mv.download;

import app.ColorIds;
import app.StringResources;
import app.StyleRes;
import app.analytics.Analytics;
import app.dialog.CommonDialogFragment;
import app.dialog.DialogHelper;
import app.download.state.DownloadListenerAdapter;
import app.net.client.RxSchedulers;
import app.prefs2.HashUtils;
import app.share.dialog.VideoSharer;
import app.tempcache.TempCacheDir;
import app.util2.PermissionHelper;
import app.util2.ResourceUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.cause.EndCause;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.CacheTask;
import com.braderia.drabelia.dialog.MvProgressDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.Map;
import app.util.FileUtils2;

/**
 * Downloads videos from the server and saves or shares them.
 */
public class VideoDownloader {
  /**
   * The input-check, cache-export and local-file paths post every callback through this
   * main-looper handler, so those results reach the caller on the main thread.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Holds the subscription from the latest saveVideoToGallery call so cancel() can dispose it;
   * shareVideo does not store its subscription here.
   */
  public io.reactivex.disposables.Disposable disposable;
  /**
   * The network task started by download(); the dialog's cancel listener and cancel() set it to
   * null after cancelling it while it runs.
   */
  public DownloadTask downloadTask;

  /**
   * Uses the plain progress dialog, with isAlbumTempl set to false.
   */
  public void download(Context context, String url, String md5, DownloadCallback callback) {
    download(context, url, md5, false, callback);
  }

  /**
   * The first source that yields a file with a matching MD5 wins. Each return below stops the
   * later steps, so a failed cache export reports onCancel and never falls back to the network.
   */
  public void download(Context context, String url, String md5, boolean isAlbumTempl,
      DownloadCallback callback) {
    // With no URL, no MD5 or no callback there is nothing to do; onCancel is posted only when a
    // callback exists to receive it.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5) || callback == null) {
      if (callback != null) {
        mainHandler.post(callback::onCancel);
      }
      return;
    }

    //2.检查缓存
    final String cacheKey = HashUtils.md5Hex(url);
    // The cache key is the MD5 hex of the URL. Each export writes to a new file named with the
    // current time in milliseconds, so repeated calls produce separate files.
    if (AwesomeCache.isFullyCached(cacheKey)) {
      final File cachedFile =
          new File(TempCacheDir.getTempCacheDir(), System.currentTimeMillis() + ".mp4");
      AwesomeCache.newExportCachedFileTask(url, cacheKey, "", cachedFile.getAbsolutePath())
          .run(new CacheTask.CacheTaskListener() {
            @Override public void onSuccessful() {
              // The exported file is accepted only when its content hash equals md5; a mismatching
              // export is deleted and reported as onCancel.
              if (TextUtils.equals(md5, HashUtils.fileMd5(cachedFile))) {
                mainHandler.post(() -> callback.onDownloaded(cachedFile));
              } else {
                cachedFile.delete();
                mainHandler.post(callback::onCancel);
              }
            }

            @Override public void onCancelled() {
              mainHandler.post(callback::onCancel);
            }

            @Override public void onFailed(int errorCode) {
              mainHandler.post(callback::onCancel);
            }
          });
      return;
    }

    //3.查询本地同名文件　并且匹配md5
    final File downloadedFile = new File(TempCacheDir.getTempCacheDir(),
        md5 + ".mp4");
    // A previous network download is saved under this same "<md5>.mp4" name, so it is reused when
    // its content hash matches md5.
    if (TextUtils.equals(md5, HashUtils.fileMd5(downloadedFile))) {
      mainHandler.post(() -> callback.onDownloaded(downloadedFile));
      return;
    }

    final MvProgressDialog dialog;
    // Album templates use the fullscreen dialog style with a translucent color background; other
    // callers get the default dialog.
    if (isAlbumTempl) {
      dialog = new MvProgressDialog(context, StyleRes.Design_Dialog_Fullscreen);
      dialog.setWindowBackground(new ColorDrawable(ResourceUtils.getColor(ColorIds.color_050633_alpha_40)));
    } else {
      dialog = new MvProgressDialog(context);
    }
    // The back key can cancel the dialog, but touches outside it cannot.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    // Cancelling the dialog cancels a running task; OkDownload then ends it with
    // EndCause.CANCELED, which reaches callback.onCancel in taskEnd below.
    dialog.setOnCancelListener(dialogInterface -> {
      if (downloadTask != null && OkDownload.with().downloadDispatcher().isRunning(downloadTask)) {
        downloadTask.cancel();
        downloadTask = null;
      }
    });
    dialog.show();

    // The file is written into the temp cache directory as "<md5>.mp4", the path the local-file
    // check above reads, so a finished download is found on the next call.
    final Uri uri = Uri.fromFile(TempCacheDir.getTempCacheDir());
    final String fileName = md5 + ".mp4";
    downloadTask = new DownloadTask(url, uri, 0,
        4096, 16384, 65536, 2000, true, 30, null,
        fileName, false, false,
        null, null, null);
    downloadTask.enqueue(new DownloadListenerAdapter() {
      @Override public void progress(@androidx.annotation.NonNull DownloadTask task, long soFarBytes,
          long totalBytes) {
        // A total of 0 or less means the size is unknown; returning here avoids a division by
        // zero.
        if (totalBytes <= 0) return;
        // The product is taken in long before dividing, so large files do not overflow. For
        // example, 5,242,880 of 20,971,520 bytes gives 25 and the text "25%".
        int percent = (int) (soFarBytes * 100L / totalBytes);
        dialog.setProgress(percent);
        dialog.setProgressText(percent + "%");
      }

      @Override public void taskEnd(@androidx.annotation.NonNull DownloadTask task,
          @androidx.annotation.NonNull EndCause cause, Exception realCause, @androidx.annotation.NonNull com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model result) {
        // The progress dialog is dismissed for every end cause before the outcome is checked.
        dialog.dismiss();
        // Success needs a completed task, an existing file and a hash equal to md5; a completed
        // download with the wrong hash goes to the failure branch.
        if (cause == EndCause.COMPLETED && task.getFile() != null && task.getFile().exists()
            && TextUtils.equals(HashUtils.fileMd5(task.getFile()), md5)) {
          callback.onDownloaded(task.getFile());
        } else {
          // A failure other than a user cancel is logged with the URL, both hashes and the end
          // cause. It then shows a dialog that cannot be dismissed: Cancel reports onCancel and
          // Retry reruns download() with the same arguments.
          if (cause != EndCause.CANCELED) {
            Map<String, String> map = new androidx.collection.ArrayMap<>();
            map.put("url", task.getUrl());
            map.put("serverMd5", md5);
            map.put("localMd5", HashUtils.fileMd5(task.getFile()));
            map.put("localState", cause.name());
            Analytics.instance.logClick("State", "FileDownloadFailed", map);

            CommonDialogFragment.DialogParams params = new CommonDialogFragment.DialogParams();
            params.setTitle(context.getString(StringResources.video_download_failed_remind));
            params.setCancelable(false);
            params.setNegativeText(context.getString(StringResources.cancel));
            params.setNegativeListener(new DialogClickListener(callback));
            params.setPositiveText(context.getString(StringResources.retry));
            params.setPositiveListener(view -> download(context, url, md5, isAlbumTempl, callback));
            CommonDialogFragment dialogFragment = new CommonDialogFragment();
            dialogFragment.setParams(params);
            DialogHelper.INSTANCE.showDialog(context, dialogFragment,
                "VideoDownloadFailedDialog");
          } else {
            // A user cancel ends quietly with onCancel, with no analytics event and no dialog.
            callback.onCancel();
          }
        }
      }
    });
  }

  /**
   * A denied permission is filtered out, so nothing is copied and no toast appears. On a grant the
   * copy runs on the IO scheduler; any exception from it shows the failure toast instead of the
   * success toast.
   */
  public void saveVideoToGallery(androidx.fragment.app.FragmentActivity shareContext, File file, String fileName) {
    disposable = PermissionHelper.requestPermission(shareContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .filter(new Predicate<Boolean>() {
          @Override
          public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
          }
        })
        .observeOn(RxSchedulers.ioScheduler)
        .doOnNext(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            copyToGallery((Context)shareContext, file, fileName);
          }
        })
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            Toast.makeText(shareContext, StringResources.save_success, Toast.LENGTH_LONG).show();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            Toast.makeText(shareContext, StringResources.save_fail, Toast.LENGTH_LONG).show();
          }
        });
  }


  /**
   * Copies into DCIM/mvmaster/save/<fileName>.mp4, for example ".../DCIM/mvmaster/save/clip.mp4"
   * for "clip", then asks the media scanner to index it. An existing target is kept and not
   * overwritten, and it is still scanned.
   */
  public final void copyToGallery(Context context, File file, String fileName) throws  Exception {
    File dirFile =
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
            + "/mvmaster/save/");
    if (!dirFile.exists())
      dirFile.mkdirs();

    File targetFile = new File(dirFile.getAbsolutePath() + "/" + fileName + ".mp4");

    if (!targetFile.exists()) {
      FileUtils2.copyFile(file, targetFile);
    }

    int currentapiVersion = Build.VERSION.SDK_INT;
    // Passing no MIME types and no listener makes the scan request fire and forget.
    MediaScannerConnection.scanFile(context, new String[] { targetFile.getAbsolutePath() }, null,
        null);
  }

  /**
   * Uses the same permission gate as saveVideoToGallery, but copies to the share folder and opens
   * VideoSharer on the main thread. The subscription is not kept, so cancel() does not stop it,
   * and errors are only printed.
   */
  @SuppressLint("CheckResult")
  public void shareVideo(androidx.fragment.app.FragmentActivity shareContext, File file, String fileName) {
    PermissionHelper.requestPermission(shareContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .filter(new Predicate<Boolean>() {
          @Override
          public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
          }
        })
        .observeOn(RxSchedulers.ioScheduler)
        .map(new Function<Boolean, File>() {
          @Override
          public File apply(Boolean aBoolean) throws Exception {
            return copyToShareDir(file, fileName);
          }
        })
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(new Consumer<File>() {
          @Override
          public void accept(File file) throws Exception {
            VideoSharer videoSharer = new VideoSharer(shareContext, file, null, null);
            videoSharer.prepareAndShare();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
          }
        });
  }

  /**
   * Returns DCIM/mvmaster/share/<fileName>.mp4. When that file already exists it is returned
   * without being copied again.
   */
  public final File copyToShareDir(File file, String fileName) throws Exception {
    String shareDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + "/mvmaster/share/";
    File dirFile =
        new File(shareDir);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
      if (!dirFile.exists()) {
        dirFile.mkdirs();
      }
      // The ".nomedia" marker is created only when the folder is new; it keeps the media scanner
      // from indexing shared copies, and a failure to create it is only printed.
      File noMediaFile = new File(dirFile, ".nomedia");
      if (!noMediaFile.exists()) {
        try {
          noMediaFile.createNewFile();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    File targetFile = new File(shareDir + fileName + ".mp4");

    if (!targetFile.exists()) {
      FileUtils2.copyFile(file, targetFile);
    }

    return targetFile;
  }

  /**
   * Stops a running download and disposes the save subscription. A cancelled download still
   * reaches taskEnd, which dismisses the dialog.
   */
  public void cancel() {
    if (downloadTask != null && OkDownload.with().downloadDispatcher().isRunning(downloadTask)) {
      downloadTask.cancel();
      downloadTask = null;
    }
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  /**
   * onDownloaded only ever receives a file whose MD5 matched the expected value. onCancel covers
   * the other outcomes, but a network failure first shows the retry dialog.
   */
  public interface DownloadCallback {
    void onDownloaded(@androidx.annotation.NonNull File file);

    void onCancel();
  }
}
