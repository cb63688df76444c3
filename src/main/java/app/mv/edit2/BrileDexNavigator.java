package app.mv.edit2;

import app.musicdialog.MusicDialogCallback;

import com.kwai.mv.activity.BrileDexActivity;

/**
 * Forwards music dialog events to the edit activity; onStop passes true to setPlaying.
 */
public class BrileDexNavigator implements MusicDialogCallback {

  public final BrileDexActivity activity;

  public BrileDexNavigator(BrileDexActivity activity) {
    this.activity = activity;
  }

  @Override public void onPlay() {
    activity.prepare();
  }

  @Override public void onStop() {
    activity.setPlaying(true);
  }
}
