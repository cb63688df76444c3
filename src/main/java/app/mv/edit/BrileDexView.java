/*
 * Screen contract through which the edit helpers drive the editing screen. MvPhotoPresenter keeps
 * one as its callback, and TemplateSelectListener uses it to pause playback before opening the
 * text editor. It covers playback, preview, export, subtitles, sticker elements and loading state.
 */
package app.mv.edit;

import app.model.sticker.StickerConfig;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect;

public interface BrileDexView {

  void refreshQuote();

  void dismissLoadingDialog();

  void setEditMenuVisible(boolean visible);

  void onPreviewReady();

  void handleExtraAction();

  void updateElements(ArrayList<StickerConfig> models);

  boolean isActive();

  void refreshPreview();

  void queueOnGlThread(Runnable runnable);

  void resetExportState();

  void reloadSubtitles();

  void onExtraEvent();

  void setSubtitleConfigs(List<CGESubTitleEffect.EffectConfig> subTitles);

  List<CGESubTitleEffect.EffectConfig> getSubtitleConfigs();
  void pausePlayback();

  void startPlayback();

  void cancelExport();

  void export();

  boolean isExtraModeEnabled();
}
