package app.mv.edit2;

import app.musicdialog.MusicDialogCallback;

import com.kwai.mv.activity.BrileDexActivity;

/**
 * Forwards the effect dialog's events to the edit activity: playback pauses while it shows, and the
 * edit menu comes back when it stops.
 */
public class BrileDexNavigator implements MusicDialogCallback {

  public final BrileDexActivity activity;

  public BrileDexNavigator(BrileDexActivity activity) {
    this.activity = activity;
  }

  @Override public void onPlay() {
    activity.pausePlayback();
  }

  @Override public void onStop() {
    activity.setEditMenuVisible(true);
  }
}
