/*
 * Wraps one realtime stats snapshot from the preview player, exposing its fields through the
 * stats-info interface and flattening them into a nested map for logging. Each getter reads the
 * held stats object directly, so a null stats makes the getters throw, while serializeToMap
 * returns null instead. The timestamp is captured at construction, so log_time reflects when the
 * wrapper was made, not when it is serialized. serializeToMap builds a flat map of counters and
 * rounded rates, adds per-allocation memory entries when any exist, and nests the whole map under
 * one key.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RealtimeStatsWrapper implements PreviewPlayerRealtimeStatsInfo {
  /**
   * Public and reassignable after construction, which is why serializeToMap checks it for null on
   * every call.
   */
  public EditorSdk2.RealtimeStats stats;

  /**
   * Wall-clock milliseconds since the epoch, taken once when the wrapper is constructed.
   */
  public long logTime;

  public RealtimeStatsWrapper(EditorSdk2.RealtimeStats statsInfo) {
    stats = statsInfo;
    logTime = System.currentTimeMillis();
  }

  /**
   * Rounds by formatting to four decimals and parsing the text back, so 29.97003 becomes "29.9700"
   * and then 29.97. Locale.US keeps the decimal point as '.'. Under a default locale that uses a
   * comma, parseDouble would reject the text.
   */
  private double roundToFourDecimals(double d) {
    return Double.parseDouble(String.format(Locale.US, "%.4f", d));
  }

  @Override
  public int getAudioBufferedDataSizeKB() {
    return stats.audioBufferedDataSize;
  }

  @Override
  public double getCurrentDecoderTick() {
    return stats.currentDecoderTick;
  }

  @Override
  public double getCurrentTrackFps() {
    return stats.currentTrackFps;
  }

  @Override
  public int getDroppedFrameCount() {
    return stats.droppedFrameCount;
  }

  @Override
  public double getPlayFps() {
    return stats.playFps;
  }

  @Override
  public double getPlayingDuration() {
    return stats.playingDuration;
  }

  @Override
  public int getProcessCpuUsage() {
    return stats.processCpuUsage;
  }

  @Override
  public int getProcessMemorySize() {
    return stats.processMemorySizeKb;
  }

  @Override
  public double getRenderFps() {
    return stats.renderFps;
  }

  @Override
  public int getSeekCount() {
    return stats.seekCount;
  }

  @Override
  public int getStutterCount() {
    return stats.stutterCount;
  }

  @Override
  public int getSystemCpuUsage() {
    return stats.systemCpuUsage;
  }

  @Override
  public int getVideoBufferedFrameCount() {
    return stats.videoBufferedFrameCount;
  }

  @Override
  public boolean isPlayerPaused() {
    return stats.isPlayerPaused;
  }

  @Override
  public boolean isRenderPaused() {
    return stats.isRenderPaused;
  }

  @Override
  public Map<String, Object> serializeToMap() {
    // Returns null here but an empty map on the exception path, so callers must handle both
    // outcomes.
    if (stats == null) {
      return null;
    }

    try {
      Map<String, Object> realtimeInfo = new HashMap<String, Object>();
      realtimeInfo.put("system_cpu_usage", getSystemCpuUsage());
      realtimeInfo.put("process_cpu_usage", getProcessCpuUsage());
      realtimeInfo.put("process_memory_size_KB", getProcessMemorySize());
      realtimeInfo.put("render_fps", roundToFourDecimals(getRenderFps()));
      realtimeInfo.put("play_fps", roundToFourDecimals(getPlayFps()));
      realtimeInfo.put("current_track_fps", roundToFourDecimals(getCurrentTrackFps()));
      realtimeInfo.put("current_decoder_tick", roundToFourDecimals(getCurrentDecoderTick()));
      realtimeInfo.put("video_buffered_frame_count", getVideoBufferedFrameCount());
      realtimeInfo.put("audio_buffered_data_KB", getAudioBufferedDataSizeKB());
      realtimeInfo.put("is_player_paused", isPlayerPaused());
      realtimeInfo.put("is_render_paused", isRenderPaused());
      realtimeInfo.put("dropped_frame_count", getDroppedFrameCount());
      realtimeInfo.put("seek_count", getSeekCount());
      realtimeInfo.put("playing_duration", roundToFourDecimals(getPlayingDuration()));
      realtimeInfo.put("log_time", logTime);
      realtimeInfo.put("stutter_count", getStutterCount());
      // Both memory keys appear only when at least one allocation entry exists. A null array
      // throws here and is caught below.
      if (stats.allocatedMemoryStats.length > 0) {
        List<Object> allocatedFrame = new ArrayList<Object>();
        long allocatedFramesTotalMemBytes = 0;
        for (int i = 0; i<stats.allocatedMemoryStats.length; i++) {
          Map<String, Object> info = new HashMap<String, Object>();
          info.put("tag", stats.allocatedMemoryStats[i].tag);
          info.put("module_type", stats.allocatedMemoryStats[i].moduleType);
          info.put("cpu_mem_byte", stats.allocatedMemoryStats[i].cpuMemoryInBytes);
          info.put("gpu_mem_byte", stats.allocatedMemoryStats[i].gpuMemoryInBytes);
          info.put("total_mem_byte", stats.allocatedMemoryStats[i].gpuMemoryInBytes + stats.allocatedMemoryStats[i].cpuMemoryInBytes);
          // A zero task id is treated as unset and left out of the entry.
          if (stats.allocatedMemoryStats[i].taskId != 0) {
            info.put("task_id", stats.allocatedMemoryStats[i].taskId);
          }
          // Dimensions are written only when both are nonzero, so a single zero drops both keys.
          if (stats.allocatedMemoryStats[i].assetWidth != 0 && stats.allocatedMemoryStats[i].assetHeight != 0) {
            info.put("asset_width", stats.allocatedMemoryStats[i].assetWidth);
            info.put("asset_height", stats.allocatedMemoryStats[i].assetHeight);
          }
          allocatedFrame.add(info);
          // The gpu value is cast to long before the addition, so the running total is accumulated
          // in long arithmetic.
          allocatedFramesTotalMemBytes += (long) stats.allocatedMemoryStats[i].gpuMemoryInBytes + stats.allocatedMemoryStats[i].cpuMemoryInBytes;
        }
        realtimeInfo.put("memory_stats", allocatedFrame);
        realtimeInfo.put("allocated_frames_total_mem_bytes", allocatedFramesTotalMemBytes);
      }

      // The per-field map is nested under a single key rather than returned flat.
      Map<String, Object> result = new HashMap<String, Object>();
      result.put("preview_player_realtime", realtimeInfo);
      return result;
    } catch (Exception e) {
      EditorSdkLogger.e("EditorSdk2", "RealtimeStats Exception in serializeToMap", e);
      return Collections.emptyMap();
    }

  }
}
