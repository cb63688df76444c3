/*
 * Holds encode results for AVC and HEVC at edges 960, 1280 and 1920. enabled stays false until a
 * run sets it, and while it is false startAsync keeps starting the service again.
 */
package benchmarkresult;

import com.google.gson.annotations.SerializedName;

public class EncoderBenchmark {

  @SerializedName("avc960")
  public ResolutionResult avc960;
  @SerializedName("avc1280")
  public ResolutionResult avc1280;
  @SerializedName("avc1920")
  public ResolutionResult avc1920;

  @SerializedName("hevc960")
  public ResolutionResult hevc960;
  @SerializedName("hevc1280")
  public ResolutionResult hevc1280;
  @SerializedName("hevc1920")
  public ResolutionResult hevc1920;


  public long updatedTime;

  //表示是否进行过编码测试
  public boolean enabled = false;
}
