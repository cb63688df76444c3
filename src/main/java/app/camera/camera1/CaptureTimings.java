package app.camera.camera1;

import java.util.ArrayList;

public class CaptureTimings {
  public ArrayList<Long> timestamps = new ArrayList<>();
  /**
   * Starts at -1, before any position in timestamps.
   */
  public int index;
  public long duration;
  public long timestamp;
  public long lastTimestamp;

  public CaptureTimings() {
    index = -1;
  }
}
