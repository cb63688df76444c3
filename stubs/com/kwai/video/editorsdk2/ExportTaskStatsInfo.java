// Stand-in for the native editor engine's export statistics, as the map its QoS report sends.
package com.kwai.video.editorsdk2;

import java.util.Map;

public interface ExportTaskStatsInfo {
    Map<String, Object> serializeToMap();
}
