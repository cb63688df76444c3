/*
 * Orders camera sizes by pixel area, ascending, multiplying in long so large dimensions cannot
 * overflow int.
 */
package app.camera.preview;

import app.camera.support.CameraSize;

import java.util.Comparator;

public class SizeAreaComparator implements Comparator {
  @Override
  public int compare(Object a, Object b) {
    CameraSize a0 = (CameraSize) a;
    CameraSize b0 = (CameraSize) b;
    return Long.signum(((long) a0.width * a0.height - (long) b0.width * b0.height));
  }
}
