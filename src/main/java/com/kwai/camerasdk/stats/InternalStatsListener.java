package com.kwai.camerasdk.stats;

import androidx.annotation.Keep;

/**
 * What the native engine reports to StatsHolder: errors, JSON stats, serialized session stats and
 * debug text.
 */
@Keep
public interface InternalStatsListener {
    void onReportError(int errorCode, int subErrorCode, String detail);

    void onReportJsonStats(String json);

    void onSessionStats(byte[] data);

    void onDebugInfo(String json);
}
