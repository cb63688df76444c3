/*
 * Queues exported videos for upload and sends them one at a time as multipart requests, after
 * first copying each cover and video into the upload cache directory. addUploadTask skips paths
 * already pending, uploading or uploaded, copies the files on the IO scheduler, then enqueues an
 * UploadTask and calls uploadNext. uploadNext pops tasks until it finds one whose copies still
 * exist and uploads it with two retries; on either outcome it clears uploadSubscription and
 * currentTask and calls itself again to drain the queue. After a success, a sourcePath found in
 * retryKeys or makingKeys triggers publishTask or submitFeatureMe. On a failure, a path in
 * retryKeys gets a dialog that can requeue the task.
 */
package app.upload;

import app.AppContext;
import app.DeviceInfo;
import app.StringResources;
import app.analytics.Analytics;
import app.analytics.MakingIdHolder;
import app.analytics.TemplateIdHolder;
import app.media.cache.CacheUtils;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.net.response.BaseResponse;
import app.net.response.StringResponse;
import app.prefs2.HashUtils;
import app.profile.album.MiscUtils;
import app.upload.task.PictureUploader;
import app.util2.ResourceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.mv.activity.ExportCompletedActivity;
import com.kwai.mv.dialog.VideoUploadFailedDialog;
import com.kwai.mv.export.log.EditContext;
import com.braderia.drabelia.bean.ExportVideoUploadModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.util.FileUtils2;

public class VideoUploadManager {

    public static VideoUploadManager instance;

    /**
     * FIFO queue: tasks are appended at the end and uploadNext removes index 0.
     */
    public ArrayList<UploadTask> pendingTasks = new ArrayList<>();
    /**
     * Acts as the busy flag. It is non-null and not disposed while an upload is in flight, and
     * both result callbacks reset it to null.
     */
    public Disposable uploadSubscription; // 当前正在上传的任务
    public UploadTask currentTask; // 当前正在上传的任务
    /**
     * Keyed by sourcePath and filled by callers. The success callback removes the path before
     * publishing. A failure leaves the path in place, so a later successful retry still publishes.
     */
    public ArrayList<String> retryKeys = new ArrayList<>(); // 上传完成后需要发布的文件
    /**
     * Maps a sourcePath to the feature tag later passed to submitFeatureMe; the entry is removed
     * when used.
     */
    public HashMap<String, String> makingKeys = new HashMap<>(); // 上传完成后需要提交 FeatureMe 的文件

    /**
     * Keyed by sourcePath; an entry here makes addUploadTask ignore the same export from then on.
     */
    public HashMap<String, UploadTask> uploadedTasks = new HashMap<>(); // 已经上传过的文件
    /**
     * Keyed by sourcePath and written on each failure. A task that later succeeds on retry stays
     * here as well as appearing in uploadedTasks.
     */
    public HashMap<String, UploadTask> failedTasks = new HashMap<>(); // 上传失败的文件

    public VideoUploadManager() {
        new com.google.gson.Gson();
    }

    /**
     * Same lazy double-checked creation as the other singletons.
     */
    public static VideoUploadManager getInstance() {
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }

        return instance;
    }

    /**
     * Deletes the whole upload cache directory, including copies for tasks still queued.
     * uploadNext then drops any queued task whose copies are gone.
     */
    public void clearCache() {
        FileUtils2.deleteFile(CacheUtils.getUploadDir());
    }

    @SuppressLint("CheckResult")
    public void addUploadTask(final ExportVideoUploadModel exportModel, final EditContext context) {
        File file = new File(exportModel.getVideoPath());
        String path = file.getAbsolutePath();

        // The duplicate check compares absolute source paths against the queue, the upload in
        // flight and finished uploads. Failed tasks are not checked, so a failed export can be
        // added again.
        for (UploadTask task : pendingTasks) {
            if (task != null && TextUtils.equals(task.sourcePath, path)) {
                return;
            }
        }

        if (currentTask != null && TextUtils.equals(currentTask.sourcePath, path)) {
            return;
        }

        if (uploadedTasks.containsKey(path)) {
            return;
        }

        // Copies are named after the current time in milliseconds. These names become the
        // filenames in the multipart parts.
        File copyCover = new File(CacheUtils.getUploadDir(), System.currentTimeMillis() + ".png");
        File copyVideo = new File(CacheUtils.getUploadDir(), System.currentTimeMillis() + ".mp4");

        File originCover = new File(exportModel.getCoverPath());
        File originVideo = file;

        // If either original file is missing, the method does nothing: no task is created and no
        // error is reported.
        if (originCover.exists() && originVideo.exists()) {
            // Copying runs on the IO scheduler, and the task is created on the main scheduler only
            // after both copies finish. A copy failure goes to the error consumer, which only
            // prints it.
            Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    FileUtils2.copyFile(originCover, copyCover); //拷贝图片到本地
                    FileUtils2.copyFile(originVideo, copyVideo); //拷贝视频到本地
                    return true;
                }
            })
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Passes the original absolute path followed by the cached video and
                            // cover copies, so the task carries both the source identity used for
                            // lookups and the files that are actually sent.
                            UploadTask task = new UploadTask(
                                    file.getAbsolutePath(),
                                    copyVideo.getAbsolutePath(),
                                    copyCover.getAbsolutePath(),
                                    null,
                                    exportModel.getTemplateId(),
                                    exportModel.getShowTag(),
                                    context,
                                    exportModel.getMetadata());
                            pendingTasks.add(task);
                            // If another upload is in flight, this call returns at once, and the
                            // new task waits until that upload's callback calls uploadNext.
                            uploadNext();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            e.printStackTrace();
                        }
                    });
        }
    }

    public final void uploadNext() {
        // A live subscription means the current upload's callback will pick up the queue later, so
        // only one upload runs at a time.
        if (uploadSubscription == null || uploadSubscription.isDisposed()) {
            File originCover = null;
            File originVideo = null;
            String pctKey = null;
            // Discards tasks whose cached files have vanished, for example after clearCache,
            // deleting whichever copy is left. The loop stops at the first usable task or when the
            // queue is empty.
            while (!pendingTasks.isEmpty()) {
                currentTask = pendingTasks.remove(0);
                originCover = new File(currentTask.coverPath);
                originVideo = new File(currentTask.videoPath);
                pctKey = currentTask.pictureKey;
                if (originCover.exists() && originVideo.exists()) {
                    break;
                } else {
                    originCover.delete();
                    originVideo.delete();
                    originCover = null;
                    originVideo = null;
                    currentTask = null;
                }
            }

            // Both are null when the queue emptied without a usable task, so nothing is sent.
            if (originCover == null || originVideo == null) {
                return;
            }

            final List<MultipartBody.Part> parts = new ArrayList<>();
            parts.add(MultipartBody.Part.createFormData(
                    "coverFile",
                    originCover.getName(),
                    RequestBody.create(MediaType.parse("image/*"), originCover)
            ));
            parts.add(MultipartBody.Part.createFormData(
                    "videoFile",
                    originVideo.getName(),
                    RequestBody.create(MediaType.parse("video/*"), originVideo)
            ));

            final String metadata = currentTask.metadata;
            // Computed once per call, so the automatic retries reuse the same key, while a
            // requeued task gets a new one because the time differs.
            final String uploadKey = HashUtils.md5Hex(HashUtils.fileMd5(originVideo)
                    + DeviceInfo.getDeviceId2() + System.currentTimeMillis());
            final long templateId = currentTask.templateId;
            final int showTag = currentTask.showTag;
            final EditContext context = currentTask.editContext;

            // Records the start stamp so the success callback can log how long the upload took.
            MakingIdHolder.INSTANCE.setMakingId(SystemClock.elapsedRealtime());
            Map map = MapsKt.mutableMapOf(new Pair("uploadKey", uploadKey), new Pair("templateId", templateId),
                    new Pair("showTag", showTag), new Pair("metadata", metadata));
            // The edit context's log parameters are merged last, so any of them with the same key
            // overrides uploadKey, templateId, showTag or metadata.
            map.putAll(context.getLogParams());
            // 掩码 16：第五个参数取默认值
            Analytics.analytics.logEvent("State", "StartUploadVideo", map, context.getMakingKey());

            // pctKey is reassigned in the loop above, so it is copied into a final local that the
            // anonymous callback can capture.
            final String finalPctKey = pctKey;
            // Sends the two files plus device id, template id, metadata and uploadKey as
            // text/plain parts. Because observeOn precedes retry(2), a failure resubscribes up to
            // twice more (three attempts in all) before the error consumer runs.
            uploadSubscription = ApiServices.INSTANCE.getUploadApiService()
                    .uploadVideo(
                            parts,
                            RequestBody.create(MediaType.parse("text/plain"), DeviceInfo.getDeviceId2()),
                            RequestBody.create(MediaType.parse("text/plain"), String.valueOf(templateId)),
                            RequestBody.create(MediaType.parse("text/plain"), metadata),
                            RequestBody.create(MediaType.parse("text/plain"), uploadKey)
                    )
                    .observeOn(RxSchedulers.mainScheduler)
                    .retry(2)
                    .subscribe(new Consumer<BaseResponse<Long>>() {
                                   @Override
                                   public void accept(BaseResponse<Long> response) throws Exception {
                                       // The response data is the server video id, later used by
                                       // publishTask, submitFeatureMe and the picture upload.
                                       currentTask.videoId = response.getData();
                                       uploadedTasks.put(currentTask.sourcePath, currentTask);

                                       Map map = MapsKt.mutableMapOf(new Pair("uploadKey", uploadKey), new Pair("metadata", metadata), new Pair("videoId", response.getData()));
                                       Long makingId = MakingIdHolder.INSTANCE.getMakingId();
                                       if (makingId != null) {
                                           // Elapsed upload time: a start stamp of 10000 ms and a
                                           // success at 25000 ms logs 15000.
                                           map.put("time", SystemClock.elapsedRealtime() - makingId);
                                       }
                                       Map t = MapsKt.mutableMapOf(new Pair("templateId", templateId), new Pair("showTag", showTag));
                                       t.putAll(context.getLogParams());
                                       map.putAll(t);
                                       Analytics.analytics.logEvent("State", "UploadVideoSuccess", map, context.getMakingKey());
                                       // A picture upload follows only when the task carried a
                                       // picture key, and it is tied to the new video id.
                                       if(null!= finalPctKey){
                                           PictureUploader.INSTANCE.upload(response.getData(), finalPctKey);
                                       }
                                       // Each path is removed before its follow-up call, so
                                       // publishing and feature submission each happen at most
                                       // once per request.
                                       if (retryKeys.contains(currentTask.sourcePath)) {
                                           retryKeys.remove(currentTask.sourcePath);
                                           publishTask(currentTask);
                                       }

                                       if (makingKeys.containsKey(currentTask.sourcePath)) {
                                           String values = makingKeys.remove(currentTask.sourcePath);
                                           submitFeatureMe(currentTask, values);
                                       }

                                       // currentTask is read above through the field, so it must
                                       // stay set until here. Both fields are reset before
                                       // recursing so uploadNext sees no active upload.
                                       uploadSubscription = null;
                                       currentTask = null;
                                       uploadNext();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable e) throws Exception {
                                       Map map = MapsKt.mutableMapOf(new Pair("uploadKey", uploadKey));
                                       Map t = MapsKt.mutableMapOf(new Pair("templateId", templateId), new Pair("showTag", showTag));
                                       t.putAll(context.getLogParams());
                                       map.putAll(t);
                                       Analytics.analytics.logEvent("State", "UploadVideoFail", map, context.getMakingKey());
                                       // Recorded before currentTask is cleared below.
                                       failedTasks.put(currentTask.sourcePath, currentTask);

                                       e.printStackTrace();

                                       // 开始重试
                                       final UploadTask task = currentTask;

                                       // A retry dialog is offered only for tasks marked for
                                       // publishing, and only while the app is in the foreground
                                       // with a top activity. Otherwise the task is dropped from
                                       // the queue.
                                       if (retryKeys.contains(task.sourcePath)) {
                                           Activity top = AppContext.getTopActivity();
                                           if (AppContext.isForeground() && top != null) {
                                               VideoUploadFailedDialog videoUploadFailedDialog = new VideoUploadFailedDialog(
                                                       top,
                                                       new File(task.getPreviewPath()),
                                                       ResourceUtils.getString2(StringResources.upload_failed_retry),
                                                       new VideoUploadFailedDialog.OnRetryListener() {
                                                           @Override
                                                           public void onRetry() {
                                                               // Requeues the same task with its cache copies and
                                                               // sourcePath. Because retryKeys still holds the
                                                               // path, a successful retry publishes. If the copies
                                                               // were deleted meanwhile, uploadNext discards the
                                                               // task.
                                                               pendingTasks.add(task);
                                                               uploadNext();
                                                           }
                                                       }
                                               );
                                               videoUploadFailedDialog.show();
                                           }
                                       }

                                       // Moves on to the next queued task whether or not the
                                       // dialog was shown.
                                       uploadSubscription = null;
                                       currentTask = null;
                                       uploadNext();
                                   }
                               }
                    );
        }
    }

    @SuppressLint("CheckResult")
    public final void publishTask(final UploadTask task) {
        // A null task is ignored. The call publishes by task.videoId, so it relies on a prior
        // successful upload having set that id.
        if (task == null) {
            return;
        }

        ApiServices.INSTANCE.getMasterApiService()
                .publishVideo(task.videoId, true)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                        new Consumer<StringResponse>() {
                            @Override
                            public void accept(StringResponse baseResponse) throws Exception {
                                // The toast appears only on the export-completed screen in the
                                // foreground, but the success event below is logged regardless.
                                if (AppContext.isForeground() && AppContext.getTopActivity() instanceof ExportCompletedActivity) {
                                    String toastText = ResourceUtils.getString2(StringResources.publish_success_remind);
                                    MiscUtils.showCenterToast(toastText);
                                }
                                Map map = MapsKt.mutableMapOf(new Pair("templateId", task.templateId), new Pair("showTag", task.showTag));
                                Map t = MapsKt.mutableMapOf();
                                t.putAll(task.editContext.getLogParams());
                                t.put("videoId", task.videoId);

                                // The code subtracts the value held by TemplateIdHolder from
                                // elapsedRealtime; the time field is omitted when that value is
                                // null.
                                Long time = TemplateIdHolder.INSTANCE.getLastTemplateId();
                                if (time != null) {
                                    t.put("time", SystemClock.elapsedRealtime() - time);
                                }
                                map.putAll(t);
                                Analytics.analytics.logEvent("State", "PublishSucceed", map, task.editContext.getMakingKey());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // getMessage may return null, in which case errorMsg is logged as
                                // null.
                                String errorMsg = throwable.getMessage();

                                Map map = MapsKt.mutableMapOf(new Pair("templateId", task.templateId), new Pair("showTag", task.showTag));
                                Map t = MapsKt.mutableMapOf();
                                t.putAll(task.editContext.getLogParams());
                                t.put("errorMsg", errorMsg);
                                map.putAll(t);
                                Analytics.analytics.logEvent("State", "PublishFail", map, task.editContext.getMakingKey());
                            }
                        }
                );
    }

    @SuppressLint("CheckResult")
    public final void submitFeatureMe(final UploadTask task, String featureTag) {
        // A null task is ignored; otherwise the task's videoId from the finished upload is used.
        if (task == null) {
            return;
        }

        // submitVideo and applyFeature are sent independently, not in sequence. This first call
        // has no observeOn and ignores its success value.
        ApiServices.INSTANCE.getMasterApiService()
                .submitVideo(task.videoId)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });

        ApiServices.INSTANCE.getMasterApiService()
                .applyFeature(task.videoId, featureTag)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                        new Consumer<StringResponse>() {
                            @Override
                            public void accept(StringResponse baseResponse) throws Exception {
                                // The toast and the FeatureMeSucceed click event happen only while
                                // the export-completed screen is in front; otherwise success
                                // passes silently.
                                if (AppContext.isForeground() && AppContext.getTopActivity() instanceof ExportCompletedActivity) {
                                    String toastText = ResourceUtils.getString2(StringResources.received_application);
                                    MiscUtils.showCenterToast(toastText);

                                    androidx.collection.ArrayMap<String, Object> params = new androidx.collection.ArrayMap<>();
                                    String makingKey = task.editContext.getMakingKey();
                                    final long videoId = task.videoId;
                                    params.put("makingKey", makingKey);
                                    params.put("videoId", videoId);
                                    Analytics.analytics.logClick("State", "FeatureMeSucceed", params);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The tag was already removed from makingKeys, so a failed feature
                                // application is not attempted again.
                                throwable.printStackTrace();
                            }
                        }
                );
    }
}
