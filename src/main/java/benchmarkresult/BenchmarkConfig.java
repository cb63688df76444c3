/*
 * Holds the benchmark switches that Gson fills from JSON under their SerializedName keys. Each int
 * flag counts as on only when it is above zero. The predicate methods turn these flags into the
 * booleans that BenchmarkManager.startAsync uses to decide whether to bind the test service and
 * which stored results must already exist.
 */
package benchmarkresult;

import com.google.gson.annotations.SerializedName;

public class BenchmarkConfig {
  @SerializedName("enableAvcDecodeMcsBenchmark")
  public int enableAvcDecodeMcs = 0;

  @SerializedName("enableAvcDecodeMcbbBenchmark")
  public int enableAvcDecodeMcbb = 0;

  @SerializedName("enableHevcDecodeMcsBenchmark")
  public int enableHevcDecodeMcs = 0;

  @SerializedName("enableHevcDecodeMcbbBenchmark")
  public int enableHevcDecodeMcbb = 0;

  @SerializedName("enableAvcEncodeBenchmark")
  public int enableAvcEncode = 0;

  @SerializedName("enableHevcEncodeBenchmark")
  public int enableHevcEncode = 0;

  /**
   * Stays 3 when Gson builds this object and the JSON has no maxDecodeNum key.
   */
  @SerializedName("maxDecodeNum")
  public int maxDecodeNum = 3;

  /**
   * Has no SerializedName, so it is read and written under the key enabled, apart from the
   * per-test flags.
   */
  public boolean enabled = false;

  public boolean isAvcDecodeMcbbEnabled() {
    return enableAvcDecodeMcbb > 0;
  }

  public boolean isAvcDecodeMcsEnabled() {
    return enableAvcDecodeMcs > 0;
  }

  public boolean isAvcEncodeEnabled() {
    return enableAvcEncode > 0;
  }

  public boolean isEncodeEnabled() {
    return isAvcEncodeEnabled() || isHevcEncodeEnabled();
  }


  public boolean isHevcDecodeMcbbEnabled() {
    return enableHevcDecodeMcbb > 0;
  }

  public boolean isHevcDecodeMcsEnabled() {
    return enableHevcDecodeMcs > 0;
  }

  public boolean isHevcEncodeEnabled() {
    return enableHevcEncode > 0;
  }

  /**
   * True when any of the four decode flags or the AVC encode flag is positive; enableAvcDecodeMcs
   * = 1 alone gives true, while -1 counts as off.
   */
  public boolean isAnyBenchmarkEnabled() {
    return (
        isAvcDecodeMcsEnabled()
            || isAvcDecodeMcbbEnabled()
            || isHevcDecodeMcsEnabled()
            || isHevcDecodeMcbbEnabled()
            || isAvcEncodeEnabled()
    );
  }

  public boolean isEnabled() {
    return enabled;
  }

  public int getMaxDecodeNum() {
    return maxDecodeNum;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }


}
