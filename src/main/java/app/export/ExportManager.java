/*
 * Drives video export for an edit project: a quality choice picks export parameters, and
 * startExport builds an ExportTask from them. startExport first extracts a cover file on the IO
 * scheduler, then on the main scheduler hashes the encoder settings and the project's edit state
 * into a key. If the file for that key exists and the key matches the previous export, it opens
 * the completion screen with that file instead of exporting. Otherwise it configures options, runs
 * the task and hands its events to ExportEventListener2, which clears exportTask and the exporting
 * flag when the task ends.
 */
package app.export;

import app.util4.DigestUtils;
import app.util6.CommonUtils;
import app.AppContext;
import app.mv.edit.EditConfig;
import app.mv.edit.BrileDexView;
import app.export.log.ExportEventLogger;
import app.model.sticker.StickerConfig;
import app.net.client.RxSchedulers;
import app.util2.MvPrefs;
import app.mv.render.MvFilterListener;
import app.tempcache.TempCacheDir;
import app.upload.export.model.convert.UploadModelFactory;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.mv.activity.ExportCompletedActivity;
import com.kwai.mv.dialog.ChooseExportSizeDialog;
import com.kwai.mv.export.log.EditContext;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.braderia.drabelia.bean.ExportParams;
import com.braderia.drabelia.bean.ExportVideoUploadModel;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class ExportManager {
    public Activity activity;
    public BrileDexView exportConfig;
    public EditConfig project;
    /**
     * Current task; set in startExport, then released and set to null by ExportEventListener2 when
     * the task ends.
     */
    public ExportTask exportTask;
    public EditContext editContext;
    /**
     * startExport calls onStart without a null check, while the event listener checks for null
     * before each forward.
     */
    public ExportCallback callback;
    /**
     * Subscription from the latest startExport call; each call replaces it.
     */
    public Disposable disposable;
    // 上次导出的KEY
    public String lastMd5Key;

    public ExportManager(Activity activity, BrileDexView exportConfig, EditContext editContext, ExportCallback callback) {
        this.activity = activity;
        this.exportConfig = exportConfig;
        this.editContext = editContext;
        this.callback = callback;
    }

    /**
     * 开始导出
     */
    public void startExport(ExportParams params) {
        // The cover result is stored on the project; ignoreElement and onErrorComplete make the
        // step below run whether extraction succeeds, returns nothing or fails.
        disposable = Maybe.fromCallable(() -> CoverFileExtractor.INSTANCE.extractCoverFile(project))
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .doOnSuccess(file -> project.coverFile = file)
                .ignoreElement()
                .onErrorComplete()
                .subscribe(() -> {
                    final int scaleSize = params.getScaleSize();
                    String x264Params = params.getX264Params();
                    String x264Preset = params.getX264Preset();
                    // Stops a second export while one is running and stops export of a project
                    // with no video project.
                    if (project.exporting || project.videoProject == null) {
                        return;
                    }
                    // The key joins the encoder settings with every part of the edit state, so
                    // changing any of them gives a different output file name.
                    String tag = CommonUtils.concatValues(x264Preset, x264Params);
                    String md5Key;
                    {
                        StringBuilder key = new StringBuilder();
                        if (tag != null) {
                            key.append(tag);
                        }
                        if (project.elementModels != null) for (StickerConfig it : project.elementModels) {
                            // For each sticker an existing alpha file is used first, then an
                            // existing mask file; a sticker with neither adds nothing.
                            if (it.alphaFile != null && it.alphaFile.exists()) {
                                key.append(it.alphaFile.getAbsolutePath());
                            } else if (it.maskFile != null && it.maskFile.exists()) {
                                key.append(it.maskFile.getAbsolutePath());
                            }
                        }
                        key.append(project.segmentState);
                        key.append(project.textState);
                        if (project.music != null) {
                            key.append(project.music.mId);
                            key.append(project.musicStartTime);
                            key.append(project.musicDuration);
                        }
                        key.append(project.filterState);
                        key.append(project.effectState);
                        key.append(project.subtitleState);
                        key.append(project.coverState);
                        key.append(project.volumeState);
                        md5Key = DigestUtils.md5(key.toString());
                    }
                    // Output is mv_ plus the digest plus .mp4 in the temp cache directory, so
                    // identical inputs map to the same path.
                    File outputFile = new File(TempCacheDir.getTempCacheDir(), CommonUtils.concatValues("mv_", md5Key, ".mp4"));
                    // Reuse needs both the existing file and a key equal to the previous export's;
                    // a file left from an older key is not reused.
                    if (outputFile.exists() && TextUtils.equals(md5Key, lastMd5Key)) {
                        ExportVideoUploadModel uploadModel = UploadModelFactory.buildExportUploadModel(this.project, editContext);
                        if (uploadModel != null) {
                            // uploadModel may be null; the completion screen is still opened with
                            // it.
                            uploadModel.setVideoPath(outputFile.getAbsolutePath());
                        }
                        if (activity != null) {
                            ExportCompletedActivity.start(activity, this.project.templateInfo, uploadModel, editContext);
                        }
                        return;
                    }
                    ExportEventLogger.logExportVideo(this.project.templateInfo, editContext);
                    // Recorded before the task is created, so a failed creation below still
                    // updates lastMd5Key.
                    lastMd5Key = md5Key;
                    this.project.exporting = true;
                    try {
                        final EditorSdk2.ExportOptions exportOptions = EditorSdk2Utils.createDefaultExportOptions();
                        if (!TextUtils.isEmpty(x264Preset)) {
                            exportOptions.x264Preset = x264Preset;
                        }
                        if (!TextUtils.isEmpty(x264Params)) {
                            exportOptions.x264Params = x264Params;
                        }
                        // scaleSize caps the shorter side and only shrinks. Width is taken as half
                        // the probed stream width. Example: stream width 1440 (720 after halving),
                        // height 1280, scaleSize 540: 720 < 1280 and 540 < 720, so width 540 and
                        // height 540 / 720 * 1280 = 960.
                        if (scaleSize > 0) {
                            // Both dimensions come from the video stream of the first track asset.
                            double originalWidth = this.project.videoProject.trackAssets[0].probedAssetFile.streams[this.project.videoProject.trackAssets[0].probedAssetFile.videoStreamIndex].width / 2d;
                            double originalHeight = this.project.videoProject.trackAssets[0].probedAssetFile.streams[this.project.videoProject.trackAssets[0].probedAssetFile.videoStreamIndex].height;
                            if (originalWidth < originalHeight && scaleSize < originalWidth) {
                                exportOptions.width = scaleSize;
                                exportOptions.height = (int) ((double)scaleSize / originalWidth * originalHeight);
                            } else if (originalWidth >= originalHeight && scaleSize < originalHeight) {
                                exportOptions.width = (int) ((double)scaleSize / originalHeight * originalWidth);
                                exportOptions.height = scaleSize;
                            }
                        }
                        String audioProfile = params.getAudioProfile();
                        if (!TextUtils.isEmpty(audioProfile)) {
                            exportOptions.audioProfile = audioProfile;
                        }
                        int audioCutoff = params.getAudioCutoff();
                        // The param applies only when the default options leave audioCutoff at 0;
                        // a negative param is ignored.
                        if (exportOptions.audioCutoff == 0 && audioCutoff >= 0) {
                            exportOptions.audioCutoff = audioCutoff;
                        }
                        long audioBitrate = params.getAudioBitRate();
                        // A negative bitrate keeps the default; zero is applied as given.
                        if (audioBitrate >= 0) {
                            exportOptions.audioBitrate = audioBitrate;
                        }
                        this.exportTask = new ExportTask(AppContext.getApp(), this.project.videoProject, outputFile.getAbsolutePath(), exportOptions);
                    } catch (IOException | EditorSdk2InternalErrorException e) {
                        e.printStackTrace();
                        this.project.exporting = false;
                        return;
                    }
                    long exportStart = System.currentTimeMillis();
                    MvFilterListener mvFilterListener = new MvFilterListener(this.project, "ExportTaskListener", true);
                    mvFilterListener.setEffectConfigs(exportConfig.getSubtitleConfigs());
                    // The filter listener, given the subtitle configs from exportConfig, is
                    // attached to the task before it runs.
                    this.exportTask.setExternalFilterRequestListenerV2(mvFilterListener);
                    // Receives the start time for duration logging and the output file so failures
                    // can delete it.
                    this.exportTask.setExportEventListener(new ExportEventListener2(this, exportStart, outputFile));
                    // 开始导出
                    this.exportTask.run();
                    this.callback.onStart();
                })
        ;
    }

    /**
     * 点击导出
     */
    public void onExportClicked() {
        // The dialog appears while FirstChooseSize is still true; afterwards the stored size and
        // upload choice are applied directly, with no dialog log entry since needTips is false.
        if (MvPrefs.prefs.getBoolean("FirstChooseSize", true)) {
            showChooseSizeDialog(true);
        } else {
            applyQualityChoice(MvPrefs.getLastChooseExportSize(), MvPrefs.isLastChooseUpload(), false);
        }
    }

    /**
     * 仅展示选择分辨率对话框
     */
    public void showChooseSizeDialog(boolean showTips) {
        if (activity == null) {
            return;
        }

        // Duration of the project, used in the size estimates below.
        double contentLength = EditorSdk2Utils.getComputedDuration(project.videoProject);

        // Each estimate is maxRate * duration / 8 / 1024 to one decimal; e.g. maxRate 4096 and
        // duration 10 give "5.0MB".
        new ChooseExportSizeDialog(activity)
                .setHighQualitySize(String.format(Locale.US, "%.1f", ((double) (ExportQualityManager.INSTANCE.getHighQualityParams().getMaxRate()) * contentLength / 8 / 1024)) + "MB")
                .setMediumQualitySize(String.format(Locale.US, "%.1f", ((double) (ExportQualityManager.INSTANCE.getMiddleQualityParams().getMaxRate()) * contentLength / 8 / 1024)) + "MB")
                .setLowQualitySize(String.format(Locale.US, "%.1f", ((double) (ExportQualityManager.INSTANCE.getLowQualityParams().getMaxRate()) * contentLength / 8 / 1024)) + "MB")
                .setSizeListener((quality, isUpload) -> {
                    // A choice from the dialog is applied only when showTips is true.
                    if (showTips) {
                        applyQualityChoice(quality, isUpload, true);
                    }
                })
                .show();
        // The flag is cleared as soon as the dialog is shown, so later clicks skip it even if no
        // size was picked.
        MvPrefs.prefs.edit().putBoolean("FirstChooseSize", false).apply();
    }

    /**
     * 根据选择的导出质量来处理
     */
    public final void applyQualityChoice(int qualityType, boolean isUpload, boolean needTips) {
        // 2 selects medium and 3 selects low; any other value falls to the default branch and
        // exports at high quality.
        switch (qualityType) {
            default:
                if (needTips) {
                    ExportEventLogger.logExportDialogOk(project.templateInfo, "HighQuality", isUpload, editContext);
                }
                startExport(ExportQualityManager.INSTANCE.getHighQualityParams());
                break;

            case 2:
                if (needTips) {
                    ExportEventLogger.logExportDialogOk(project.templateInfo, "MediumQuality", isUpload, editContext);
                }
                startExport(ExportQualityManager.INSTANCE.getMiddleQualityParams());
                break;

            case 3:
                if (needTips) {
                    ExportEventLogger.logExportDialogOk(project.templateInfo, "LowQuality", isUpload, editContext);
                }
                startExport(ExportQualityManager.INSTANCE.getLowQualityParams());
                break;
        }
    }

    /**
     * ExportEventListener2 forwards cancel, error, finish and progress, while startExport calls
     * onStart right after run() returns.
     */
    public interface ExportCallback {
        void onCancelled(ExportTask exportTask);

        void onError(ExportTask exportTask);

        void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges);

        void onProgress(ExportTask exportTask, double progress);

        void onStart();
    }
}
