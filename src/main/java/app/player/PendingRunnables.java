/*
 * Holds runnables that VideoPlayer.release runs on its background executor just before the old
 * player is released.
 */
package app.player;

import app.media.player.MediaPlayerBase;

import java.util.ArrayList;
import java.util.List;

public class PendingRunnables implements PlayerModule.ModuleMarker {
  public final List<Runnable> tasks = new ArrayList<>();

  public PendingRunnables(MediaPlayerBase mediaPlayerBase) {

  }
}
