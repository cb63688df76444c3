/*
 * Wraps one thumbnail stats message and exposes its timing percentiles, size, decoder details and
 * cache flag. It flattens them into a map, with timings rounded to four decimals.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ThumbnailUnitStatsAdapter implements ThumbnailUnitStats {
  /**
   * Getters dereference this directly and throw on null; only serializeToMap checks for null.
   */
  public EditorSdk2.PrivateThumbnailStatsUnit stats;

  public ThumbnailUnitStatsAdapter(EditorSdk2.PrivateThumbnailStatsUnit stats) {
    this.stats = stats;
  }

  /**
   * Same format-and-reparse rounding as the renderer adapter, e.g. 3.14159 becomes 3.1416.
   * Locale.US keeps '.' as the separator so parsing succeeds.
   */
  private double roundTo4Digits(double value) {
    return Double.parseDouble(String.format(Locale.US, "%.4f", value));
  }

  @Override
  public String getCodecName() {
    return this.stats.codecName;
  }

  @Override
  public String getDecoderConfig() {
    return this.stats.decoderConfig;
  }

  @Override
  public String getDecoderType() {
    return this.stats.decoderType;
  }


  @Override
  public int getHeight() {
    return this.stats.height;
  }

  @Override
  public double getThumbnailAvgMs() {
    return this.stats.averageMs;
  }

  @Override
  public double getThumbnailPercentile50Ms() {
    return this.stats.percentile50;
  }

  @Override
  public double getThumbnailPercentile5Ms() {
    return this.stats.percentile5;
  }

  @Override
  public double getThumbnailPercentile95Ms() {
    return this.stats.percentile95;
  }

  @Override
  public int getWidth() {
    return this.stats.width;
  }

  @Override
  public boolean isCacheOn() {
    return this.stats.cacheOn;
  }

  @Override
  public Map<String, Object> serializeToMap() {
    // A null message yields null, while an exception during building yields an empty immutable
    // map. Callers therefore see two different failure results.
    if (this.stats == null) {
      return null;
    }

    try {
      Map<String, Object> map = new HashMap<String, Object>();

      map.put("thumbnail_avg_ms", roundTo4Digits(getThumbnailAvgMs()));
      map.put("thumbnail_percentile_5_ms", roundTo4Digits(getThumbnailPercentile5Ms()));
      map.put("thumbnail_percentile_50_ms", roundTo4Digits(getThumbnailPercentile50Ms()));
      map.put("thumbnail_percentile_95_ms", roundTo4Digits(getThumbnailPercentile95Ms()));
      map.put("width", getWidth());
      map.put("height", getHeight());
      // Joins two strings with an underscore; a null part becomes the text "null" through string
      // concatenation, e.g. type "hw" and a null codec give "hw_null".
      map.put("decoder_type", getDecoderType() + "_" + getCodecName());
      map.put("decoder_config", getDecoderConfig());
      map.put("cache_on", isCacheOn());
      return map;
    } catch (Exception e) {
      EditorSdkLogger.e("EditorSdk2", "ThumbnailStats Exception in serializeToMap", e);
      return Collections.emptyMap();
    }
  }
}
