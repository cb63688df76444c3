/*
 * Holds a list of per-unit thumbnail stats and a list of decoder stats. It serializes each element
 * through that element's own serializeToMap and puts the results into two lists, under
 * thumbnail_stats and decoder_stats.
 */
package com.kwai.video.editorsdk2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缩略图信息收集器
 */
public class ThumbnailStatsCollection implements ThumbnailStatsInfo {
  public List<ThumbnailUnitStats> unitStats;
  public List<ThumbnailGeneratorDecoderStats> decoderStats;

  public ThumbnailStatsCollection(List<ThumbnailUnitStats> unitStats,
                                  List<ThumbnailGeneratorDecoderStats> decoderStats) {
    this.unitStats = unitStats;
    this.decoderStats = decoderStats;
  }

  @Override
  public String getEditorSDKVersion() {
    // Looked up on every call rather than stored.
    return EditorSdk2Utils.getSDKVersion();
  }

  @Override
  public List<ThumbnailGeneratorDecoderStats> getThumbnailDecoderStats() {
    return this.decoderStats;
  }

  @Override
  public List<ThumbnailUnitStats> getThumbnailStats() {
    return this.unitStats;
  }

  /**
   * Both lists must be non-null; an empty list yields an empty list under its key. Element order
   * is kept. An element that returns null, as ThumbnailUnitStatsAdapter does without stats, leaves
   * a null entry in the output list.
   */
  @Override
  public Map<String, Object> serializeToMap() {
    List<ThumbnailUnitStats> thumbnailStats = getThumbnailStats();
    Map<String, Object> map = new HashMap<String, Object>();
    List<Map<String, Object>> unitMappings = new ArrayList<Map<String, Object>>();

    for (int i = 0; i < thumbnailStats.size(); ++i) {
      unitMappings.add(thumbnailStats.get(i).serializeToMap());
    }
    map.put("thumbnail_stats", unitMappings);

    List<ThumbnailGeneratorDecoderStats> decoderStats = getThumbnailDecoderStats();
    List<Map<String, Object>> decoderMappings = new ArrayList<Map<String, Object>>();

    for (int j = 0; j < decoderStats.size(); ++j) {
      decoderMappings.add(decoderStats.get(j).serializeToMap());
    }
    map.put("decoder_stats", decoderMappings);

    return map;
  }
}
