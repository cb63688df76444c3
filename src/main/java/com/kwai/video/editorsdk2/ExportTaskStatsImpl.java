/*
 * Combines an export's basic stats unit with its decoder and render stats lists and serializes
 * them into one nested map. serializeToMap adds to the map returned by the unit's own
 * serializeToMap. The result is shaped as {export_task_stat: {unit fields, decoder_stats: [...],
 * render_stats: [...], editor_sdk_version: ...}}. Each list is present only when its field is not
 * null.
 */
package com.kwai.video.editorsdk2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportTaskStatsImpl implements ExportTaskStatsInfo {
  public ExportTaskStatsUnit statsUnit;
  public List<ExportTaskDecoderStats> decoderStats;
  public List<ExportTaskRenderStats> renderStats;

  /**
   * The lists are kept by reference. statsUnit must not be null, because serializeToMap calls it
   * without a check.
   */
  public ExportTaskStatsImpl(ExportTaskStatsUnit statsUnit, List<ExportTaskDecoderStats> decoderStats, List<ExportTaskRenderStats> renderStats) {
    this.statsUnit = statsUnit;
    this.decoderStats = decoderStats;
    this.renderStats = renderStats;
  }

  /**
   * get export decoder stats
   * @return decoder stats when export video
   */
  @Override
  public List<ExportTaskDecoderStats> getDecoderStats() {
    return this.decoderStats;
  }

  /**
   * get editor sdk version
   */
  @Override
  public String getEditorSDKVersion() {
    return EditorSdk2Utils.getSDKVersion();
  }

  /**
   * get some basic stat data
   */
  @Override
  public ExportTaskStatsUnit getExportTaskStatsUnit() {
    return this.statsUnit;
  }

  /**
   * get render stat
   */
  @Override
  public List<ExportTaskRenderStats> getRenderStats() {
    return this.renderStats;
  }

  /**
   * serialize the data as map entry
   */
  @Override
  public Map<String, Object> serializeToMap() {
    // The unit's map is changed in place, so it must be mutable; put on an immutable map throws
    // UnsupportedOperationException.
    Map<String, Object> serializeStats = getExportTaskStatsUnit().serializeToMap();

    List<ExportTaskDecoderStats> exportTaskDecoderStats = getDecoderStats();
    if (exportTaskDecoderStats != null) {
      List<Map<String, Object>> serializeDecoderStats = new ArrayList<Map<String, Object>>();
      for (int i = 0; i < exportTaskDecoderStats.size(); ++i) {
        // Each element serializes itself; a null element throws NullPointerException here.
        serializeDecoderStats.add(exportTaskDecoderStats.get(i).serializeToMap());
      }
      serializeStats.put("decoder_stats", serializeDecoderStats);
    }

    List<ExportTaskRenderStats> exportTaskRenderStats = getRenderStats();
    if (exportTaskRenderStats != null) {
      List<Map<String, Object>> serializeRenderStats = new ArrayList<Map<String, Object>>();
      for (int i = 0; i < exportTaskRenderStats.size(); ++i) {
        serializeRenderStats.add(exportTaskRenderStats.get(i).serializeToMap());
      }
      serializeStats.put("render_stats", serializeRenderStats);
    }

    // The version comes from EditorSdk2Utils at call time, not from the stored fields.
    serializeStats.put("editor_sdk_version", getEditorSDKVersion());

    Map<String, Object> out = new HashMap<String, Object>();
    out.put("export_task_stat", serializeStats);

    return out;
  }
}
