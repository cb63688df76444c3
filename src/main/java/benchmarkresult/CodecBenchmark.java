/*
 * Groups the per-codec decode results; a null branch marks that codec's enabled decode tests as
 * due.
 */
package benchmarkresult;

import com.google.gson.annotations.SerializedName;

public class CodecBenchmark {

  @SerializedName("avc")
  public DecoderBenchmark avcDecoder;

  @SerializedName("hevc")
  public DecoderBenchmark hevcDecoder;

}
