// Stand-in for the vendor media cache's task report (AwesomeCache, native, not served by any
// registry): what an offline cache task tells its listener when it stops.
package com.kwai.cache;

public class AcCallBackInfo {
    /** Stop reasons: the range was fetched, the task was cancelled, or it failed. */
    public static final int STOP_REASON_FINISHED = 1;
    public static final int STOP_REASON_CANCELLED = 2;
    public static final int STOP_REASON_FAILED = 3;

    public String currentUri;
    public int stopReason;
    public long downloadBytes;
    public long totalBytes;
    public int transferConsumeMs;
    /** The server's answer as JSON: {"url":…,"http_code":…}. */
    public String cdnStatJson;
}
