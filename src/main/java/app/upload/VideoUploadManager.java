package app.upload;

import app.AppContext;
import app.DeviceInfo;
import app.StringResources;
import app.analytics.Analytics;
import app.analytics.MakingIdHolder;
import app.analytics.TemplateIdHolder;
import app.media.cache.CacheUtils;
import app.mv.api2.ApiService;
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

import d0.a.b0.b;
import d0.a.d0.g;
import d0.a.l;

import g0.i;
import g0.t.m;

import h0.b0_2;
import h0.v_2;
import h0.w_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import y.u.a_2;

public class VideoUploadManager {

    public static VideoUploadManager instance;

    public ArrayList<UploadTask> pendingTasks = new ArrayList<>();
    public b uploadSubscription; // 当前正在上传的任务
    public UploadTask currentTask; // 当前正在上传的任务
    public ArrayList<String> retryKeys = new ArrayList<>(); // 上传完成后需要发布的文件
    public HashMap<String, String> makingKeys = new HashMap<>(); // 上传完成后需要提交 FeatureMe 的文件

    public HashMap<String, UploadTask> uploadedTasks = new HashMap<>(); // 已经上传过的文件
    public HashMap<String, UploadTask> failedTasks = new HashMap<>(); // 上传失败的文件

    public VideoUploadManager() {
        new a.m.f.k();
    }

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

    public void clearCache() {
        a_2.a_3.d(CacheUtils.getUploadDir());
    }

    @SuppressLint("CheckResult")
    public void addUploadTask(final ExportVideoUploadModel exportModel, final EditContext context) {
        File file = new File(exportModel.getVideoPath());
        String path = file.getAbsolutePath();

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

        File copyCover = new File(CacheUtils.getUploadDir(), System.currentTimeMillis() + ".png");
        File copyVideo = new File(CacheUtils.getUploadDir(), System.currentTimeMillis() + ".mp4");

        File originCover = new File(exportModel.getCoverPath());
        File originVideo = file;

        if (originCover.exists() && originVideo.exists()) {
            l.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    a_2.a_3.a(originCover, copyCover); //拷贝图片到本地
                    a_2.a_3.a(originVideo, copyVideo); //拷贝视频到本地
                    return true;
                }
            })
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(new g<Object>() {
                        @Override
                        public void a(Object o) throws Exception {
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
                            uploadNext();
                        }
                    });
        }
    }

    public final void uploadNext() {
        if (uploadSubscription == null || uploadSubscription.isDisposed()) {
            File originCover = null;
            File originVideo = null;
            String pctKey = null;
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

            if (originCover == null || originVideo == null) {
                return;
            }

            final List<w_2.b> parts = new ArrayList<>();
            parts.add(w_2.b.a(
                    "coverFile",
                    originCover.getName(),
                    b0_2.create(v_2.b("image/*"), originCover)
            ));
            parts.add(w_2.b.a(
                    "videoFile",
                    originVideo.getName(),
                    b0_2.create(v_2.b("video/*"), originVideo)
            ));

            final String metadata = currentTask.metadata;
            final String uploadKey = HashUtils.md5Hex(HashUtils.fileMd5(originVideo)
                    + DeviceInfo.getDeviceId2() + System.currentTimeMillis());
            final long templateId = currentTask.templateId;
            final int showTag = currentTask.showTag;
            final EditContext context = currentTask.editContext;

            MakingIdHolder.makingId = SystemClock.elapsedRealtime();
            Map map = m.b(new i("uploadKey", uploadKey), new i("templateId", templateId),
                    new i("showTag", showTag), new i("metadata", metadata));
            map.putAll(context.getLogParams());
            // 掩码 16：第五个参数取默认值
            Analytics.analytics.logEvent("State", "StartUploadVideo", map, context.getMakingKey());

            final String finalPctKey = pctKey;
            uploadSubscription = ApiService.getUploadApi()
                    .uploadVideo(
                            parts,
                            b0_2.create(v_2.b("text/plain"), DeviceInfo.getDeviceId2()),
                            b0_2.create(v_2.b("text/plain"), String.valueOf(templateId)),
                            b0_2.create(v_2.b("text/plain"), metadata),
                            b0_2.create(v_2.b("text/plain"), uploadKey)
                    )
                    .observeOn(RxSchedulers.mainScheduler)
                    .retry(2)
                    .subscribe(new g<BaseResponse<Long>>() {
                                   @Override
                                   public void a(BaseResponse<Long> response) throws Exception {
                                       currentTask.videoId = response.getData();
                                       uploadedTasks.put(currentTask.sourcePath, currentTask);

                                       Map map = m.b(new i("uploadKey", uploadKey), new i("metadata", metadata), new i("videoId", response.getData()));
                                       Long makingId = (Long) MakingIdHolder.makingId;
                                       if (makingId != null) {
                                           map.put("time", SystemClock.elapsedRealtime() - makingId);
                                       }
                                       Map t = m.b(new i("templateId", templateId), new i("showTag", showTag));
                                       t.putAll(context.getLogParams());
                                       map.putAll(t);
                                       Analytics.analytics.logEvent("State", "UploadVideoSuccess", map, context.getMakingKey());
                                       if(null!= finalPctKey){
                                           PictureUploader.INSTANCE.upload(response.getData(), finalPctKey);
                                       }
                                       if (retryKeys.contains(currentTask.sourcePath)) {
                                           retryKeys.remove(currentTask.sourcePath);
                                           publishTask(currentTask);
                                       }

                                       if (makingKeys.containsKey(currentTask.sourcePath)) {
                                           String values = makingKeys.remove(currentTask.sourcePath);
                                           submitFeatureMe(currentTask, values);
                                       }

                                       uploadSubscription = null;
                                       currentTask = null;
                                       uploadNext();
                                   }
                               }, new g<Throwable>() {
                                   @Override
                                   public void a(Throwable e) throws Exception {
                                       Map map = m.b(new i("uploadKey", uploadKey));
                                       Map t = m.b(new i("templateId", templateId), new i("showTag", showTag));
                                       t.putAll(context.getLogParams());
                                       map.putAll(t);
                                       Analytics.analytics.logEvent("State", "UploadVideoFail", map, context.getMakingKey());
                                       failedTasks.put(currentTask.sourcePath, currentTask);

                                       e.printStackTrace();

                                       // 开始重试
                                       final UploadTask task = currentTask;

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
                                                               pendingTasks.add(task);
                                                               uploadNext();
                                                           }
                                                       }
                                               );
                                               videoUploadFailedDialog.show();
                                           }
                                       }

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
        if (task == null) {
            return;
        }

        ApiService.getApi()
                .publishVideo(task.videoId, true)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                        new g<StringResponse>() {
                            @Override
                            public void a(StringResponse baseResponse) throws Exception {
                                if (AppContext.isForeground() && AppContext.getTopActivity() instanceof ExportCompletedActivity) {
                                    String toastText = ResourceUtils.getString2(StringResources.publish_success_remind);
                                    MiscUtils.showCenterToast(toastText);
                                }
                                Map map = m.b(new i("templateId", task.templateId), new i("showTag", task.showTag));
                                Map t = m.b();
                                t.putAll(task.editContext.getLogParams());
                                t.put("videoId", task.videoId);

                                Long time = (Long) TemplateIdHolder.lastTemplateId;
                                if (time != null) {
                                    t.put("time", SystemClock.elapsedRealtime() - time);
                                }
                                map.putAll(t);
                                Analytics.analytics.logEvent("State", "PublishSucceed", map, task.editContext.getMakingKey());
                            }
                        },
                        new g<Throwable>() {
                            @Override
                            public void a(Throwable throwable) throws Exception {
                                String errorMsg = throwable.getMessage();

                                Map map = m.b(new i("templateId", task.templateId), new i("showTag", task.showTag));
                                Map t = m.b();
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
        if (task == null) {
            return;
        }

        ApiService.getApi()
                .submitVideo(task.videoId)
                .subscribe();

        ApiService.getApi()
                .applyFeature(task.videoId, featureTag)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                        new g<StringResponse>() {
                            @Override
                            public void a(StringResponse baseResponse) throws Exception {
                                if (AppContext.isForeground() && AppContext.getTopActivity() instanceof ExportCompletedActivity) {
                                    String toastText = ResourceUtils.getString2(StringResources.received_application);
                                    MiscUtils.showCenterToast(toastText);

                                    y.f.a_2<String, Object> params = new y.f.a_2<>();
                                    String makingKey = task.editContext.getMakingKey();
                                    final long videoId = task.videoId;
                                    params.put("makingKey", makingKey);
                                    params.put("videoId", videoId);
                                    Analytics.analytics.logClick("State", "FeatureMeSucceed", params);
                                }
                            }
                        }
                );
    }
}
