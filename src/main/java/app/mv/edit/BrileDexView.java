package app.mv.edit;

import app.model.sticker.StickerConfig;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect;

/**
 * Calls a presenter makes on the edit screen for playback, preview, elements and subtitles.
 */
public interface BrileDexView {

  void showLoading();

  void hideLoading();

  void prepare();

  void setPlaying(boolean playing);

  void onPause2();

  void onResume2();

  void updateElements(ArrayList<StickerConfig> models);

  boolean isPlaying2();

  void refreshPreview();

  void post(Runnable runnable);

  void release();

  void onStop();

  void onDestroy2();

  void updateSubtitles(List<CGESubTitleEffect.EffectConfig> subTitles);

  List<CGESubTitleEffect.EffectConfig> getSubtitleConfigs();
  /**
   * Called before another screen is launched over the preview.
   */
  void pausePlayback();

  void resumePlayback();
}
