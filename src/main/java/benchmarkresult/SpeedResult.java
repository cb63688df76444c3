/*
 * Holds a speed for each edge of 960, 1280 and 1920, stored under those numbers as JSON keys.
 * setEdgeSpeed ignores other edges, so setEdgeSpeed(30.0, 720) changes nothing.
 */
package benchmarkresult;

import com.google.gson.annotations.SerializedName;

public class SpeedResult {
  @SerializedName("960")
  public double edge960Speed = 0;

  @SerializedName("1280")
  public double edge1280Speed = 0;

  @SerializedName("1920")
  public double edge1920Speed = 0;

  public void setEdgeSpeed(double speed, int edge) {
    switch (edge) {
      case 1920:
        edge1920Speed = speed;
        break;
      case 1280:
        edge1280Speed = speed;
        break;
      case 960:
        edge960Speed = speed;
        break;
    }
  }

}
