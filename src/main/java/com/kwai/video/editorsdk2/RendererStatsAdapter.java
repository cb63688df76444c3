/*
 * Wraps a renderer stats message and exposes its counters and timings through the getters of two
 * stats interfaces, then flattens them into a string-keyed map for reporting. Getters read the
 * wrapped public field on every call, so results reflect whatever that field holds at the time.
 * Per-stage filter timings come from optional perf sub-messages: a missing one reads as 0.0.
 * serializeToMap writes a stage's four keys only when that stage's average exceeds 0.1 ms. Doubles
 * are rounded to four decimals, and any failure yields an empty map.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * renderer 统计信息的包装
 */
public class RendererStatsAdapter implements ExportTaskRenderStats, PreviewPlayerRenderStats {

  /**
   * Public and not final, so it can be replaced after construction. Every getter dereferences it
   * directly, so a null value makes them throw NullPointerException.
   */
  public EditorSdk2.PrivateRendererStats rendererStats;

  /**
   * Stores the reference as given, with no copy and no null check.
   */
  public RendererStatsAdapter(EditorSdk2.PrivateRendererStats rendererStats) {
    this.rendererStats = rendererStats;
  }

  /**
   * Rounds to four decimals by formatting and reparsing, e.g. 12.345678 becomes "12.3457" and then
   * 12.3457. Locale.US fixes '.' as the decimal separator; in a comma locale, parseDouble would
   * throw NumberFormatException.
   */
  private double roundTo4Digits(double value) {
    return Double.parseDouble(String.format(Locale.US, "%.4f", value));
  }

  /**
   * The plain getters pass message fields straight through, with no null checks and no rounding;
   * rounding happens only in serializeToMap.
   */
  @Override
  public double getDistinctFrameCountPerSec() {
    return this.rendererStats.distinctFrameCountPerSec;
  }

  @Override
  public int getDroppedFrameCount() {
    return this.rendererStats.droppedFrameCount;
  }

  /**
   * Each filter-stage getter reads one optional perf sub-message and returns 0.0 when it is
   * absent, so a stage that never ran reads as zero cost instead of throwing. A stage's avg, p5,
   * p50 and p95 getters all share that one sub-message.
   */
  @Override
  public double getExternalFilterAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  /**
   * External-filter timing is split into original-frame config and data, processed-frame config
   * and data, and a raw stage. Each has its own sub-message and four getters.
   */
  @Override
  public double getExternalFilterOriginalFrameConfigAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  @Override
  public double getExternalFilterOriginalFrameConfigPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getExternalFilterOriginalFrameConfigPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getExternalFilterOriginalFrameConfigPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  @Override
  public double getExternalFilterOriginalFrameDataAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  @Override
  public double getExternalFilterOriginalFrameDataPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getExternalFilterOriginalFrameDataPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getExternalFilterOriginalFrameDataPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterOriginalFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  @Override
  public double getExternalFilterPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getExternalFilterPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getExternalFilterPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  @Override
  public double getExternalFilterProcessedFrameConfigAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  @Override
  public double getExternalFilterProcessedFrameConfigPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getExternalFilterProcessedFrameConfigPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getExternalFilterProcessedFrameConfigPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameConfigCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  @Override
  public double getExternalFilterProcessedFrameDataAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  @Override
  public double getExternalFilterProcessedFrameDataPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getExternalFilterProcessedFrameDataPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getExternalFilterProcessedFrameDataPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterProcessedFrameDataCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  @Override
  public double getExternalFilterRawAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterRawCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  @Override
  public double getExternalFilterRawPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterRawCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getExternalFilterRawPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterRawCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getExternalFilterRawPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.externalFilterRawCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  /**
   * First-frame time is read directly rather than through a perf sub-message, so it has no 0.0
   * fallback.
   */
  @Override
  public double getFirstFrameRenderMs() {
    return this.rendererStats.firstFrameRenderMs;
  }

  /**
   * Exposed under MvFilter names but read from the mvCost sub-message.
   */
  @Override
  public double getMvFilterAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.mvCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  @Override
  public double getMvFilterPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.mvCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getMvFilterPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.mvCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getMvFilterPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.mvCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  /**
   * Project size and render size come from separate fields and are reported side by side; nothing
   * here checks that they match or scales one to the other.
   */
  @Override
  public int getProjectHeight() {
    return this.rendererStats.projectHeight;
  }

  @Override
  public int getProjectWidth() {
    return this.rendererStats.projectWidth;
  }

  /**
   * Overall render timing reads totalAverageMs and the percentile5/50/95 fields, whose names lack
   * the Ms suffix the getters carry.
   */
  @Override
  public double getRenderAvgMs() {
    return this.rendererStats.totalAverageMs;
  }

  @Override
  public int getRenderFrameCount() {
    return this.rendererStats.renderFrameCount;
  }

  @Override
  public int getRenderHeight() {
    return this.rendererStats.renderHeight;
  }

  /**
   * Passed through as a raw int and not split into individual flags.
   */
  @Override
  public int getRenderModuleFlags() {
    return this.rendererStats.renderModuleFlags;
  }

  @Override
  public double getRenderPercentile50Ms() {
    return this.rendererStats.percentile50;
  }

  @Override
  public double getRenderPercentile5Ms() {
    return this.rendererStats.percentile5;
  }

  @Override
  public double getRenderPercentile95Ms() {
    return this.rendererStats.percentile95;
  }

  @Override
  public int getRenderWidth() {
    return this.rendererStats.renderWidth;
  }

  /**
   * Hits and misses are reported as separate counts; no ratio is computed, so a zero total needs
   * no guard.
   */
  @Override
  public int getSeekCacheHit() {
    return this.rendererStats.seekCacheHit;
  }

  @Override
  public int getSeekCacheMiss() {
    return this.rendererStats.seekCacheMiss;
  }

  @Override
  public double getStatsDurationMs() {
    return this.rendererStats.statsDurationMs;
  }

  /**
   * Count and total duration are reported separately, e.g. 3 waits totalling 120.5 ms serialize as
   * waiting_count 3 and waiting_duration_ms 120.5.
   */
  @Override
  public int getWaitingCount() {
    return this.rendererStats.waitingCount;
  }

  @Override
  public double getWaitingDurationMs() {
    return this.rendererStats.waitingDurationMs;
  }

  /**
   * Westeros stage, read from westerosFilterCost with the same null-to-0.0 rule as the other
   * stages.
   */
  @Override
  public double getWesterosFilterAvgMs() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.westerosFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.averageMs;
  }

  @Override
  public double getWesterosFilterPercentile50Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.westerosFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile50Ms;
  }

  @Override
  public double getWesterosFilterPercentile5Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.westerosFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile5Ms;
  }

  @Override
  public double getWesterosFilterPercentile95Ms() {
    EditorSdk2.PrivatePerfData perf = this.rendererStats.westerosFilterCost;
    if (perf == null) {
      return 0.0;
    }
    return perf.percentile95Ms;
  }

  /**
   * Builds a fresh HashMap on each call. When building succeeds, the 18 core render keys written
   * before the first filter check are always present. Each filter stage adds its avg, p5, p50 and
   * p95 keys only when its average exceeds 0.1 ms.
   */
  @Override
  public Map<String, Object> serializeToMap() {
    // Exceptions here are caught below, such as NullPointerException from a null rendererStats or
    // NumberFormatException from rounding. The map is returned only at the end, so callers never
    // receive a partly filled one.
    try {
      Map<String, Object> map = new HashMap<String, Object>();

      // Doubles pass through roundTo4Digits; ints are boxed as Integer and left unchanged.
      map.put("render_avg_ms", roundTo4Digits(getRenderAvgMs()));
      map.put("first_frame_render_ms", roundTo4Digits(getFirstFrameRenderMs()));
      map.put("render_percentile_5_ms", roundTo4Digits(getRenderPercentile5Ms()));
      map.put("render_percentile_50_ms", roundTo4Digits(getRenderPercentile50Ms()));
      map.put("render_percentile_95_ms", roundTo4Digits(getRenderPercentile95Ms()));
      // Sizes, module flags and counts are ints and go in without rounding.
      map.put("render_width", getRenderWidth());
      map.put("render_height", getRenderHeight());
      map.put("project_width", getProjectWidth());
      map.put("project_height", getProjectHeight());
      map.put("render_module_flags", getRenderModuleFlags());

      map.put("render_frame_count", getRenderFrameCount());
      map.put("dropped_frame_count", getDroppedFrameCount());
      // The per-second rate is a double, so it is rounded like the timings while the neighbouring
      // counts are not.
      map.put("distinct_frame_count_per_sec", roundTo4Digits(getDistinctFrameCountPerSec()));
      map.put("seek_cache_hit", getSeekCacheHit());
      map.put("seek_cache_miss", getSeekCacheMiss());

      map.put("waiting_count", getWaitingCount());
      map.put("waiting_duration_ms", roundTo4Digits(getWaitingDurationMs()));
      map.put("stats_duration_ms", roundTo4Digits(getStatsDurationMs()));

      // Only the average is tested. A missing sub-message reads 0.0 and is skipped, and an average
      // of exactly 0.1 fails the strict comparison. A stage averaging 0.05 ms is dropped even if
      // its p95 is larger. The overall render keys use percentile_N, while stage keys use pN.
      if (getExternalFilterAvgMs() > 0.1) {
        map.put("external_filter_avg_ms", roundTo4Digits(getExternalFilterAvgMs()));
        map.put("external_filter_p5_ms", roundTo4Digits(getExternalFilterPercentile5Ms()));
        map.put("external_filter_p50_ms", roundTo4Digits(getExternalFilterPercentile50Ms()));
        map.put("external_filter_p95_ms", roundTo4Digits(getExternalFilterPercentile95Ms()));
      }

      // Each stage is tested on its own, so any subset of the stage groups may appear in the
      // result.
      if (getExternalFilterOriginalFrameDataAvgMs() > 0.1) {
        map.put("external_filter_original_frame_data_avg_ms",
                roundTo4Digits(getExternalFilterOriginalFrameDataAvgMs()));
        map.put("external_filter_original_frame_data_p5_ms",
                roundTo4Digits(getExternalFilterOriginalFrameDataPercentile5Ms()));
        map.put("external_filter_original_frame_data_p50_ms",
                roundTo4Digits(getExternalFilterOriginalFrameDataPercentile50Ms()));
        map.put("external_filter_original_frame_data_p95_ms",
                roundTo4Digits(getExternalFilterOriginalFrameDataPercentile95Ms()));
      }

      if (getExternalFilterOriginalFrameConfigAvgMs() > 0.1) {
        map.put("external_filter_original_frame_config_avg_ms",
                roundTo4Digits(getExternalFilterOriginalFrameConfigAvgMs()));
        map.put("external_filter_original_frame_config_p5_ms",
                roundTo4Digits(getExternalFilterOriginalFrameConfigPercentile5Ms()));
        map.put("external_filter_original_frame_config_p50_ms",
                roundTo4Digits(getExternalFilterOriginalFrameConfigPercentile50Ms()));
        map.put("external_filter_original_frame_config_p95_ms",
                roundTo4Digits(getExternalFilterOriginalFrameConfigPercentile95Ms()));
      }

      if (getExternalFilterProcessedFrameDataAvgMs() > 0.1) {
        map.put("external_filter_processed_frame_data_avg_ms",
                roundTo4Digits(getExternalFilterProcessedFrameDataAvgMs()));
        map.put("external_filter_processed_frame_data_p5_ms",
                roundTo4Digits(getExternalFilterProcessedFrameDataPercentile5Ms()));
        map.put("external_filter_processed_frame_data_p50_ms",
                roundTo4Digits(getExternalFilterProcessedFrameDataPercentile50Ms()));
        map.put("external_filter_processed_frame_data_p95_ms",
                roundTo4Digits(getExternalFilterProcessedFrameDataPercentile95Ms()));
      }

      // Processed-frame config stage, gated on its own average like the others.
      if (getExternalFilterProcessedFrameConfigAvgMs() > 0.1) {
        map.put("external_filter_processed_frame_config_avg_ms",
                roundTo4Digits(getExternalFilterProcessedFrameConfigAvgMs()));
        map.put("external_filter_processed_frame_config_p5_ms",
                roundTo4Digits(getExternalFilterProcessedFrameConfigPercentile5Ms()));
        map.put("external_filter_processed_frame_config_p50_ms",
                roundTo4Digits(getExternalFilterProcessedFrameConfigPercentile50Ms()));
        map.put("external_filter_processed_frame_config_p95_ms",
                roundTo4Digits(getExternalFilterProcessedFrameConfigPercentile95Ms()));
      }

      if (getExternalFilterRawAvgMs() > 0.1) {
        map.put("external_filter_raw_avg_ms", roundTo4Digits(getExternalFilterRawAvgMs()));
        map.put("external_filter_raw_p5_ms", roundTo4Digits(getExternalFilterRawPercentile5Ms()));
        map.put("external_filter_raw_p50_ms", roundTo4Digits(getExternalFilterRawPercentile50Ms()));
        map.put("external_filter_raw_p95_ms", roundTo4Digits(getExternalFilterRawPercentile95Ms()));
      }

      // Uses the mv_filter_ prefix, matching the getter names rather than the mvCost field.
      if (getMvFilterAvgMs() > 0.1) {
        map.put("mv_filter_avg_ms", roundTo4Digits(getMvFilterAvgMs()));
        map.put("mv_filter_p5_ms", roundTo4Digits(getMvFilterPercentile5Ms()));
        map.put("mv_filter_p50_ms", roundTo4Digits(getMvFilterPercentile50Ms()));
        map.put("mv_filter_p95_ms", roundTo4Digits(getMvFilterPercentile95Ms()));
      }

      if (getWesterosFilterAvgMs() > 0.1) {
        map.put("westeros_filter_avg_ms", roundTo4Digits(getWesterosFilterAvgMs()));
        map.put("westeros_filter_p5_ms", roundTo4Digits(getWesterosFilterPercentile5Ms()));
        map.put("westeros_filter_p50_ms", roundTo4Digits(getWesterosFilterPercentile50Ms()));
        map.put("westeros_filter_p95_ms", roundTo4Digits(getWesterosFilterPercentile95Ms()));
      }

      return map;
    } catch (Exception e) {
      // Logs under the EditorSdk2 tag with the exception attached, then falls back.
      EditorSdkLogger.e("EditorSdk2", "RenderStats Exception in serializeToMap", e);
      // Collections.emptyMap is immutable, so adding keys to this failure result throws
      // UnsupportedOperationException. Unlike the error adapter, this method never returns null.
      return Collections.emptyMap();
    }
  }
}
