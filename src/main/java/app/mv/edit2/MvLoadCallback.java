/*
 * Drives the edit activity while a template package loads and unpacks. Progress updates the export
 * panel. The start callback posts a FlagHolder event and, unless unzipping is needed, shows the
 * loading panel with the template cover and disables the editing controls. Success checks the
 * unpacked directory, fills the shared editModel and rebuilds the previewController's player. An
 * invalid package or a failure closes the activity.
 */
package app.mv.edit2;

import com.bumptech.glide.RequestBuilder;
import app.StringResources;
import app.download.DownloadListener;
import app.editor.markers.EmptyMarkerF;
import app.editor.markers.FlagHolder;
import app.editor.preview2.EditorPlayer;
import app.image.ScaleType;
import app.mv.edit.EditConfig;
import app.mv.edit.ExportProgressView;
import app.mv.edit.MusicConfigReader;
import app.mv.edit.BrileDexFiles;
import app.mv.edit.PlayerInitHelper;
import app.mv.edit.PreviewEventAdapter;
import app.mv.edit.ProgressHandler;
import app.mv.edit.TemplateConfigReader;
import app.mv.template.database.TemplateCoverDownloader;
import app.model2.MvTemplate;
import app.net.client.RxSchedulers;
import app.util6.CommonUtils;
import app.watermark.view.WatermarkHelper2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.kwai.mv.activity.BrileDexActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import app.util.FileUtils2;

public class MvLoadCallback implements DownloadListener {

  public final BrileDexActivity activity;
  /**
   * Used only to load the cover in onStart2; onSucceeded2 reads the template from editModel
   * instead.
   */
  public final MvTemplate mvInfo;

  public MvLoadCallback(BrileDexActivity activity, MvTemplate mvInfo) {
    this.activity = activity;
    this.mvInfo = mvInfo;
  }

  @Override public void onProgress2(int progress) {
    activity.exportProgressView.updateProgressValue(progress);
  }

  /**
   * The FlagHolder event is posted for both values; when needUnzip is true the loading panel and
   * controls are left as they are.
   */
  @Override public void onStart2(boolean needUnzip) {
    EventBus.getDefault().post(new FlagHolder(needUnzip));
    if (needUnzip) {
      return;
    }

    // Resets the panel to 0 and "0%" and disables its progress view while loading.
    BrileDexActivity.hideLoadingDialog(activity);
    activity.exportProgressView.updateProgressValue(0);
    ExportProgressView loadingPanel = activity.exportProgressView;
    String message = activity.getString(StringResources.loading);
    loadingPanel.progressView.setEnabled(false);
    loadingPanel.remindText.setText(message);
    loadingPanel.progressText.setVisibility(View.VISIBLE);
    loadingPanel.remindText.setVisibility(View.VISIBLE);
    loadingPanel.progressView.setVisibility(View.VISIBLE);
    loadingPanel.progressText.setText("0%");
    activity.coverView.setVisibility(View.VISIBLE);
    // The cover request is set up by WatermarkHelper2 with ScaleType.MIDDLE and shown in coverView
    // while loading.
    RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(activity).asDrawable();
    WatermarkHelper2.loadTemplateCover(request, mvInfo, ScaleType.MIDDLE);
    request.into(activity.coverView);
    // Export, edit panel, watermark, lanvaRo and effect controls are all turned off for the load.
    BrileDexActivity.setExportButtonsEnabled(activity, false);
    activity.editPanel.disableControls();
    activity.watermarkHelper.hideView();
    BrileDexActivity.disableLanvaRoButtons(activity);
    BrileDexActivity.setEffectButtonsEnabled(activity, false);
  }

  @Override public void onSucceeded2(File targetDir) {
    EditConfig model = activity.editModel;
    model.workDir = targetDir;
    // "-1" marks an unset lanvaRoId. It becomes the template's lanvaRoType when that is non-empty,
    // otherwise "0"; for example, a null lanvaRoType gives "0".
    if ("-1".equals(model.lanvaRoId)) {
      if (model.templateInfo.lanvaRoType != null && !model.templateInfo.lanvaRoType.isEmpty()) {
        model.lanvaRoId = model.templateInfo.lanvaRoType;
      } else {
        model.lanvaRoId = "0";
      }
    }

    boolean loaded = false;
    if (model.workDir.exists()) {

      File jsonConfigFile = new File(model.workDir, "config.json");
      File configFile;
      File settingsFile;
      // Two package layouts are accepted: config.json serving as both config and settings, or
      // config.enc together with settings.json. Both files of the chosen layout must exist.
      if (jsonConfigFile.exists()) {
        configFile = jsonConfigFile;
        settingsFile = jsonConfigFile;
      } else {
        configFile = new File(model.workDir, "config.enc");
        settingsFile = new File(model.workDir, "settings.json");
      }

      if (configFile.exists() && settingsFile.exists()) {
        model.templateConfig = new TemplateConfigReader(settingsFile);
        // templateVideo.mp4 is preferred; otherwise the settings' background video path is
        // resolved inside workDir, and if that path is empty the source stays missing.
        File source = new File(model.workDir, "templateVideo.mp4");
        if (!source.exists()) {
          // Fall back to the background video named in the template settings
          TemplateConfigReader templateConfig = model.templateConfig;
          TemplateConfigReader.TemplateConfigRoot config = templateConfig.config;
          String videoPath = config != null && config.mSettings != null ? config.mSettings.mBackgroundVideo : null;
          if (!TextUtils.isEmpty(videoPath)) {
            source = new File(model.workDir, videoPath);
          }
        }
        // The project is accepted only when a source video and the background audio file both
        // exist. In every other case loaded stays false.
        if (source.exists() && model.getBackgroundAudioFile().exists()) {
          MvTemplate templateInfo = model.templateInfo;
          model.editFiles = new BrileDexFiles(
              templateInfo.id, model.workDir, source, configFile, model.templateConfig,
              templateInfo.encryptMethod);
          model.musicConfig = new MusicConfigReader(settingsFile);

          // The old player is detached from the texture view before it is released. A new
          // EditorPlayer is then attached, with playerHelper as its filter listener, so the view
          // does not keep pointing at the released player.
          ProgressHandler holder = activity.previewController;
          holder.playerHelper =
              new PlayerInitHelper(holder, holder.project, "PlayerListener", false);
          holder.playerHelper.renderCallback = holder;
          if (holder.textureView != null) {
            holder.textureView.onPause();
            holder.textureView.setPreviewPlayer(null);
          }
          holder.releasePlayer();

          holder.exporter = new EditorPlayer(holder.activity);
          holder.exporter.setLogInfo(holder.editContext.getMakingKey(), holder.buildExportParams());
          holder.exporter.setExternalFilterRequestListenerV2(holder.playerHelper);
          if (holder.textureView != null) {
            holder.textureView.setPreviewPlayer(holder.exporter);
          }

          PreviewEventAdapter playEventListener = new PreviewEventAdapter(holder);
          holder.exporter.setPreviewEventListener(playEventListener);
          // The preview progress bar is reset to a range of 0 to 100, starting at 0.
          holder.progressBar.setMax(100);
          holder.progressBar.setProgress(0);

          String log = "mPlayerFilterRequestListener.hashCode()   "+ holder.playerHelper.hashCode();

          loaded = true;
        }
      }
    }
    // Any failed check deletes the whole unpacked directory and closes the activity.
    if (!loaded) {
      FileUtils2.deleteRecursively(model.workDir);
      activity.finish();
      return;
    }


    MvTemplate mvInfo = model.templateInfo;
    // The cover download runs on the IO scheduler. The effect tips and the EmptyMarkerF event
    // follow only after a successful load.
    RxSchedulers.ioScheduler.scheduleDirect(new TemplateCoverDownloader(mvInfo));
    activity.showEffectTips(true);
    EventBus.getDefault().post(new EmptyMarkerF());
  }

  @Override public void onEmpty() {

  }

  /**
   * Any load failure closes the activity without a message.
   */
  @Override public void onFailed2(Throwable e) {
    activity.finish();
  }
}
