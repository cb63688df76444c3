/*
 * Holds one cost for each edge of 960, 1280 and 1920, stored under those numbers as JSON keys.
 * setEdgeCost picks the field by edge and ignores any other edge, so edge 720 changes nothing.
 */
package benchmarkresult;

import com.google.gson.annotations.SerializedName;

public class CostResult {

  @SerializedName("960")
  public double edge960Cost = 0;

  @SerializedName("1280")
  public double edge1280Cost = 0;

  @SerializedName("1920")
  public double edge1920Cost = 0;

  public void setEdgeCost(double cost, int edge) {
    switch (edge) {
      case 1920:
        edge1920Cost = cost;
        break;
      case 1280:
        edge1280Cost = cost;
        break;
      case 960:
        edge960Cost = cost;
        break;
    }
  }

}
