// Stand-in for the vendor media player's VOD debug-info record (native player core, not served by
// any registry): the values the player fills for the debug overlay while it plays a file.
package com.kwai.player.debuginfo.model;

import java.util.Locale;

public class AppVodQosDebugInfoNew {
    public String transcodeType;
    public String httpVersion;
    public long bitrate;
    public float metaFps;
    public int metaWidth;
    public int metaHeight;
    public String metaVideoDecoderInfo;
    public String metaAudioDecoderInfo;
    public String metaComment;
    public long firstScreenWithoutAppCost;
    public String firstScreenStepCostInfo;
    public String currentState;
    public int ffpLoopCnt;
    public String fullErrorMsg;
    public String blockStatus;
    public String dropFrame;
    public long currentPositionMs;
    public long metaDurationMs;
    public long playableDurationMs;
    public boolean usePreLoad;
    public long preLoadedMsWhenAbort;
    public long preLoadMs;
    public boolean preLoadFinish;
    public int alivePlayerCnt;
    public boolean startPlayBlockUsed;
    public String startPlayBlockStatus;
    public boolean dccAlgConfigEnabled;
    public boolean dccAlgUsed;
    public String dccAlgStatus;
    public String dccStatus;
    public String autoTestTags;
    public String avQueueStatus;
    public String memoryInfo;
    public String cpuInfo;
    public String host;
    public String domain;
    public String serverIp;
    public boolean cacheEnabled;
    public long cacheTotalBytes;
    public long cacheDownloadedBytes;
    public boolean cacheIsReadingCachedFile;
    public int downloadCurrentSpeedKbps;
    public int cacheErrorCode;
    public int cacheStopReason;
    public String cacheV2Info;
    public String cacheCurrentReadingUri;
    public boolean vodP2spEnabled;
    public String vodP2spStatus;
    public String vodAdaptiveInfo;

    /** Download state of the cache in one line: speed, bytes so far and the stop reason. */
    public String getPrettyDownloadSpeedInfo() {
        return String.format(Locale.US, "%d kbps | %d/%d bytes | stop:%d err:%d",
                downloadCurrentSpeedKbps, cacheDownloadedBytes, cacheTotalBytes, cacheStopReason,
                cacheErrorCode);
    }
}
