/*
 * Stores the outcome of one benchmark run, which BenchmarkManager saves and reports as JSON.
 * benchmarkCrash starts true, so a run counts as ending normally only once it is set false.
 * timestamp, in seconds, is keyed by its field name.
 */
package benchmarkresult;

import com.google.gson.annotations.SerializedName;

public class BenchmarkResult2 {
  @SerializedName("version")
  public int version = 2;

  // 是否发生异常
  @SerializedName("benchmarkCrash")
  public boolean benchmarkCrash = true;

  // 时间戳，单位是秒
  public long timestamp = 0;

  @SerializedName("errorMsg")
  public String errorMsg;

  // 硬件平台信息
  @SerializedName("boardPlatform")
  public String boardPlatform;

  // 解码能力测试结果
  @SerializedName("decoder")
  public CodecBenchmark benchmarkDecoder;

  // 编码能力测试结果
  @SerializedName("encoder")
  public EncoderBenchmark benchmarkEncoder;

}
