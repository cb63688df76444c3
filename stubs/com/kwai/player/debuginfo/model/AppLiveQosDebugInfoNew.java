// Stand-in for the vendor media player's live-stream debug-info record (native player core, not
// served by any registry): the values the player fills for the debug overlay on a live stream.
package com.kwai.player.debuginfo.model;

public class AppLiveQosDebugInfoNew {
    public boolean isLiveManifest;
    public int height;
    public int width;
    public int sourceDeviceType;
    public int p2spEnabled;
    public int kflvBandwidthCurrent;
    public int kflvBandwidthFragment;
    public long audioBufferByteLength;
    public long audioBufferTimeLength;
    public long audioDelay;
    public long audioTotalDataSize;
    public long blockCnt;
    public long blockDuration;
    public long cdnDownloadBytes;
    public long cdnSwitchAttempts;
    public long cdnSwitchDurationMs;
    public long cdnSwitchSuccessAttempts;
    public long cdnUsedBytes;
    public long decodedDataSize;
    public long firstScreenTimeDroppedDuration;
    public long firstScreenTimeTotal;
    public long kflvCurrentBufferMs;
    public long kflvEstimateBufferMs;
    public long kflvPredictedBufferMs;
    public long p2spDownloadBytes;
    public long p2spSwitchAttempts;
    public long p2spSwitchDurationMs;
    public long p2spSwitchSuccessAttempts;
    public long p2spUsedBytes;
    public long speedupThresholdMs;
    public long totalDataSize;
    public long totalDroppedDuration;
    public long videoBufferByteLength;
    public long videoBufferTimeLength;
    public long videoDelayAftDec;
    public long videoDelayBefDec;
    public long videoDelayRecv;
    public long videoDelayRender;
    public long videoTotalDataSize;
    public float videoDecodeFramesPerSecond;
    public float videoDisplayFramesPerSecond;
    public float videoReadFramesPerSecond;
    public String aencInit;
    public String audioDecoder;
    public String comment;
    public String cpuInfo;
    public String firstScreenStepCostInfo;
    public String hostInfo;
    public String memoryInfo;
    public String playUrl;
    public String vencDynamic;
    public String vencInit;
    public String videoDecoder;
}
