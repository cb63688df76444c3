// Stand-in for the native editor engine's realtime playback statistics of a preview player.
package com.kwai.video.editorsdk2;

import java.util.Map;

public interface PreviewPlayerRealtimeStatsInfo {
    int getAudioBufferedDataSizeKB();

    double getCurrentDecoderTick();

    double getCurrentTrackFps();

    int getDroppedFrameCount();

    double getPlayFps();

    double getPlayingDuration();

    int getProcessCpuUsage();

    int getProcessMemorySize();

    double getRenderFps();

    int getSeekCount();

    int getStutterCount();

    int getSystemCpuUsage();

    int getVideoBufferedFrameCount();

    boolean isPlayerPaused();

    boolean isRenderPaused();

    Map<String, Object> serializeToMap();
}
