/*
 * Receiver for what StatsHolder relays from native code: JSON stats, parsed session segment stats
 * and debug text.
 */
package com.kwai.camerasdk.stats;

import app.camera.proto.SessionSegmentStats;

import androidx.annotation.Keep;

@Keep
public interface StatsListener {
    void onReportJsonStats( String json);
    void onSessionSegmentStats(SessionSegmentStats sessionSegmentStat);
    void onDebugInfo(String info);
}
