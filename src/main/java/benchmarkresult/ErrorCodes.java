/*
 * Holds an int error code for each edge of 960, 1280 and 1920, each 0 by default. setEdgeCode
 * ignores any other edge, so setEdgeCode(5, 720) changes nothing.
 */
package benchmarkresult;

import com.google.gson.annotations.SerializedName;

public class ErrorCodes {

  @SerializedName("960")
  public int edge960Code = 0;

  @SerializedName("1280")
  public int edge1280Code = 0;

  @SerializedName("1920")
  public int edge1920Code = 0;

  public void setEdgeCode(int code, int edge) {
    switch (edge) {
      case 1920:
        edge1920Code = code;
        break;
      case 1280:
        edge1280Code = code;
        break;
      case 960:
        edge960Code = code;
        break;
    }
  }

}
