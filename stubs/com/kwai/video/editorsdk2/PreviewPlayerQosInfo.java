// Stand-in for the native editor engine's playback quality report: the realtime stats gathered
// since the last report, and their JSON form.
package com.kwai.video.editorsdk2;

import java.util.List;

public interface PreviewPlayerQosInfo {
    String getJson();

    List<PreviewPlayerRealtimeStatsInfo> getRealtimeStats();
}
