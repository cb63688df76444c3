/*
 * Exposes one PrivateDecoderStats message through the thumbnail, preview and export decoder-stats
 * interfaces, and turns it into a flat map for reporting. Each getter reads the wrapped object's
 * field on every call, so later changes to that object show through. serializeToMap builds a new
 * map from the getters and rounds the timing values to 4 decimals.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DecoderStatsAdapter implements ThumbnailGeneratorDecoderStats, PreviewPlayerDecoderStats,
    ExportTaskDecoderStats {
  /**
   * Held by reference; if it is null, every getter throws NullPointerException.
   */
  public EditorSdk2.PrivateDecoderStats stats;

  public DecoderStatsAdapter(EditorSdk2.PrivateDecoderStats stats) {
    this.stats = stats;
  }

  /**
   * Formats with Locale.US so the decimal mark is a dot that parseDouble accepts. For example,
   * 12.345678 becomes the text 12.3457 and then the double 12.3457.
   */
  private double roundTo4Decimals(double input) {
    return Double.parseDouble(String.format(Locale.US, "%.4f", input));
  }

  @Override
  public int getAverageIdrInterval() {
    return this.stats.averageIdrInterval;
  }

  @Override
  public double getAverageSeekCostMs() {
    return this.stats.averageSeekCostMs;
  }

  @Override
  public String getCodecName() {
    return this.stats.codecName;
  }

  @Override
  public double getDecoderAvgMs() {
    return this.stats.averageMs;
  }

  @Override
  public String getDecoderConfig() {
    return this.stats.decoderConfig;
  }

  @Override
  public double getDecoderPercentile50Ms() {
    return this.stats.percentile50;
  }

  @Override
  public double getDecoderPercentile5Ms() {
    return this.stats.percentile5;
  }

  @Override
  public double getDecoderPercentile95Ms() {
    return this.stats.percentile95;
  }

  @Override
  public String getDecoderType() {
    return this.stats.decoderType;
  }

  @Override
  public double getFrameRate() {
    return this.stats.frameRate;
  }

  @Override
  public int getHeight() {
    return this.stats.height;
  }

  @Override
  public int getMcbbErrorCode() {
    return this.stats.mcbbErrorCode;
  }

  @Override
  public String getModule() {
    return this.stats.module;
  }

  @Override
  public double getSeekCostP50Ms() {
    return this.stats.seekCostMs50;
  }

  @Override
  public double getSeekCostP5Ms() {
    return this.stats.seekCostMs5;
  }

  @Override
  public double getSeekCostP95Ms() {
    return this.stats.seekCostMs95;
  }

  @Override
  public int getSeekCount() {
    return this.stats.seekCount;
  }

  @Override
  public int getTimeIndex() {
    return this.stats.timeIndex;
  }

  @Override
  public int getWidth() {
    return this.stats.width;
  }

  @Override
  public boolean isFieldContent() {
    return this.stats.isFieldContent;
  }

  @Override
  public Map<String, Object> serializeToMap() {
    try {
      HashMap<String, Object> hashMap = new HashMap<String, Object>();
      hashMap.put("decoder_avg_ms", roundTo4Decimals(getDecoderAvgMs()));
      hashMap.put("decoder_percentile_5_ms", roundTo4Decimals(getDecoderPercentile5Ms()));
      hashMap.put("decoder_percentile_50_ms", roundTo4Decimals(getDecoderPercentile50Ms()));
      hashMap.put("decoder_percentile_95_ms", roundTo4Decimals(getDecoderPercentile95Ms()));
      hashMap.put("width", Integer.valueOf(getWidth()));
      hashMap.put("height", Integer.valueOf(getHeight()));
      hashMap.put("time_index", Integer.valueOf(getTimeIndex()));
      // Frame rate is stored without rounding, unlike the timing values.
      hashMap.put("frame_rate", Double.valueOf(getFrameRate()));
      // decoder_type joins the type and the codec name with an underscore, so hw and avc give
      // hw_avc; a null part appears as null.
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(getDecoderType());
      stringBuilder.append("_");
      stringBuilder.append(getCodecName());
      hashMap.put("decoder_type", stringBuilder.toString());
      hashMap.put("module", getModule());
      hashMap.put("average_seek_cost_ms", roundTo4Decimals(getAverageSeekCostMs()));
      hashMap.put("seek_cost_ms_5", roundTo4Decimals(getSeekCostP5Ms()));
      hashMap.put("seek_cost_ms_50", roundTo4Decimals(getSeekCostP50Ms()));
      hashMap.put("seek_cost_ms_95", roundTo4Decimals(getSeekCostP95Ms()));
      hashMap.put("seek_count", Integer.valueOf(getSeekCount()));
      hashMap.put("decoder_config", getDecoderConfig());
      hashMap.put("is_field_content", Boolean.valueOf(isFieldContent()));
      hashMap.put("mcbb_error_code", Integer.valueOf(getMcbbErrorCode()));
      hashMap.put("average_idr_interval", Integer.valueOf(getAverageIdrInterval()));
      return hashMap;
    } catch (Exception exception) {
      EditorSdkLogger.e("EditorSdk2", "DecoderStats Exception in serializeToMap", exception);
      return Collections.emptyMap();
    }
  }
}
