package app.camera.camera1;

import java.util.ArrayList;

/**
 * Frame-time smoothing state of a Camera1 preview: how many frames arrived, the last raw arrival
 * time, a window of recent frame intervals with their sum, and the last timestamp handed out.
 */
public class CaptureTimings {
  /**
   * The last ten frame intervals in milliseconds, used as a ring.
   */
  public ArrayList<Long> intervals = new ArrayList<>();
  /**
   * Frames seen so far; incremented before it is read, so the first frame counts 1.
   */
  public int frameCount;
  /**
   * Sum of the intervals in the window.
   */
  public long intervalSum;
  public long lastArrivalTime;
  public long timestamp;
  public long lastTimestamp;

  public CaptureTimings() {
    frameCount = 0;
  }
}
