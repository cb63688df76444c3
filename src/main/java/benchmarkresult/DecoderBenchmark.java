/*
 * Holds one codec's mcs and mcbb decode results. Each BenchmarkItem adds speed, error code and
 * first-frame cost for each edge to BaseBenchmarkItem, and all three are non-null when an item is
 * constructed.
 */
package benchmarkresult;

import app.core.video.clip.result.decode.BaseBenchmarkItem;

import com.google.gson.annotations.SerializedName;

public class DecoderBenchmark {

  @SerializedName("mcs")
  public BenchmarkItem mcsItem;

  @SerializedName("mcbb")
  public BenchmarkItem mcbbItem;

  public static class BenchmarkItem extends BaseBenchmarkItem {
    @SerializedName("speed")
    public SpeedResult speed = new SpeedResult();

    @SerializedName("errorCode")
    public ErrorCodes errorCode = new ErrorCodes();

    @SerializedName("firstFrameCost")
    public CostResult firstFrameCost = new CostResult();
  }

}
