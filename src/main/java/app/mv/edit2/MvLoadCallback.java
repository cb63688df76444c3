package app.mv.edit2;

import com.bumptech.glide.RequestBuilder;
import app.StringResources;
import app.download.DownloadListener;
import app.editor.markers.EmptyMarkerF;
import app.editor.markers.FlagHolder;
import app.editor.preview2.EditorPlayer;
import app.image.ScaleType;
import app.mv.edit.EditConfig;
import app.mv.edit.LoadingPanel;
import app.mv.edit.MusicConfigReader;
import app.mv.edit.BrileDexFiles;
import app.mv.edit.PlayerFilterRequestListener;
import app.mv.edit.PlayerPreviewEventListener;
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

/**
 * Download listener for the edit screen. While loading it shows the template cover and locks the
 * controls; once the files are in place it builds the project files and the preview player.
 */
public class MvLoadCallback implements DownloadListener {

  public final BrileDexActivity activity;
  public final MvTemplate mvInfo;

  public MvLoadCallback(BrileDexActivity activity, MvTemplate mvInfo) {
    this.activity = activity;
    this.mvInfo = mvInfo;
  }

  @Override public void onProgress2(int progress) {
    activity.playbackBar.setProgress(progress);
  }

  /**
   * When needUnzip is true, only the flag is posted, and the loading panel and buttons are left as
   * they are.
   */
  @Override public void onStart2(boolean needUnzip) {
    EventBus.getDefault().post(new FlagHolder(needUnzip));
    if (needUnzip) {
      return;
    }

    BrileDexActivity.dismissLoadingDialog(activity);
    activity.playbackBar.setProgress(0);
    LoadingPanel loadingPanel = activity.playbackBar;
    String message = activity.getString(StringResources.loading);
    loadingPanel.actionButton.setEnabled(false);
    loadingPanel.messageView.setText(message);
    loadingPanel.progressText.setVisibility(View.VISIBLE);
    loadingPanel.messageView.setVisibility(View.VISIBLE);
    loadingPanel.progressView.setVisibility(View.VISIBLE);
    loadingPanel.progressText.setText("0%");
    activity.coverView.setVisibility(View.VISIBLE);
    RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(activity).asDrawable();
    WatermarkHelper2.loadTemplateCover(request, mvInfo, ScaleType.MIDDLE);
    request.into(activity.coverView);
    BrileDexActivity.setExportButtonsEnabled(activity, false);
    activity.editController.reset();
    activity.watermarkHelper.hide();
    BrileDexActivity.disableMusicButtons(activity);
    BrileDexActivity.setEffectButtonsEnabled(activity, false);
  }

  @Override public void onSucceeded2(File targetDir) {
    EditConfig model = activity.editModel;
    model.projectDir = targetDir;
    // An effect type of "-1" is replaced by the template's music effect type, or by "0" when that
    // is null or empty.
    if ("-1".equals(model.effectType)) {
      if (model.templateInfo.lanvaRoType != null && !model.templateInfo.lanvaRoType.isEmpty()) {
        model.effectType = model.templateInfo.lanvaRoType;
      } else {
        model.effectType = "0";
      }
    }

    boolean bc = false;
    if (model.projectDir.exists()) {

      File config1 = new File(model.projectDir, "config.json");
      File config2;
      File config3;
      // When config.json exists, it serves as both config and settings. Otherwise config.enc and
      // settings.json must both exist.
      if (config1.exists()) {
        config2 = config1;
        config3 = config1;
      } else {
        config2 = new File(model.projectDir, "config.enc");
        config3 = new File(model.projectDir, "settings.json");
      }

      if (config2.exists() && config3.exists()) {
        model.templateConfig = new TemplateConfigReader(config3);
        File source = new File(model.projectDir, "templateVideo.mp4");
        if (!source.exists()) {
          // Fall back to the background video named in the template settings
          TemplateConfigReader templateConfig = model.templateConfig;
          TemplateConfigReader.Config config = templateConfig.config;
          String videoPath = config != null && config.mSettings != null ? config.mSettings.mBackgroundVideo : null;
          if (!TextUtils.isEmpty(videoPath)) {
            source = new File(model.projectDir, videoPath);
          }
        }
        // The project is accepted only when a source video and the background audio file both
        // exist. In every other case bc stays false.
        if (source.exists() && CommonUtils.getBackgroundAudioFile(model).exists()) {
          MvTemplate templateInfo = model.templateInfo;
          model.editFiles = new BrileDexFiles(
              templateInfo.id, model.projectDir, source, config2, model.templateConfig,
              templateInfo.encryptMethod);
          model.musicConfig = new MusicConfigReader(config3);

          ProgressHandler holder = activity.previewController;
          holder.playerListener =
              new PlayerFilterRequestListener(holder, holder.context, "PlayerListener", false);
          holder.playerListener.owner = holder;
          // The texture view is paused and detached from the old player before that player is
          // released.
          if (holder.textureView != null) {
            holder.textureView.onPause();
            holder.textureView.setPreviewPlayer(null);
          }
          holder.releasePlayer();

          holder.player = new EditorPlayer(holder.appContext);
          holder.player.setLogInfo(holder.editorHolder.getTimeline(), holder.buildLogInfo());
          holder.player.setExternalFilterRequestListenerV2(holder.playerListener);
          holder.textureView.setPreviewPlayer(holder.player);

          PlayerPreviewEventListener playEventListener = new PlayerPreviewEventListener(holder);
          holder.player.setPreviewEventListener(playEventListener);
          holder.progressBar.setMax(100);
          holder.progressBar.setProgress(0);

          String log = "mPlayerFilterRequestListener.hashCode()   "+ holder.playerListener.hashCode();

          bc = true;
        }
      }
    }
    // A missing directory, config, video or audio file ends here, and the edit screen closes
    // instead of showing the editor.
    if (!bc) {
      FileUtils2.deleteRecursively(model.projectDir);
      activity.finish();
      return;
    }


    MvTemplate mvInfo = model.templateInfo;
    RxSchedulers.ioScheduler.scheduleDirect(new TemplateCoverDownloader(mvInfo));
    activity.showEffectTips(true);
    EventBus.getDefault().post(new EmptyMarkerF());
  }

  /**
   * Intentionally empty; this outcome needs no action.
   */
  @Override public void onEmpty() {

  }

  /**
   * Any download failure closes the edit screen.
   */
  @Override public void onFailed2(Throwable e) {
    activity.finish();
  }
}
