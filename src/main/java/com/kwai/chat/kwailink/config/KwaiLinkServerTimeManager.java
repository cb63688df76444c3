/*
 * Estimates the gap between server time and local wall-clock time from keepalive round trips.
 * startKeepAliveRequest records when a request leaves, and updateServerTime, given the server's
 * time from the reply, turns the round trip into an offset. Only the sample with the smallest
 * round trip so far is kept, and it is saved through ConfigManager, so a restart begins from the
 * last saved offset.
 */
package com.kwai.chat.kwailink.config;

import android.os.SystemClock;

/**
 * KwaiLink 服务器时间管理器
 */
public class KwaiLinkServerTimeManager {
    public static final String PREF_KEY_SEVER_CLIENT_TIME_OFFSET = "server_client_time_offset";

    public static long sSetWatchTimeOffset = ConfigManager.getConfigDataLong(PREF_KEY_SEVER_CLIENT_TIME_OFFSET,0L);
    public static volatile KwaiLinkServerTimeManager sInstance;
    public static long sSetKeepAliveTimeStart = System.currentTimeMillis();
    public static long sSetWatchRequestCost = Long.MAX_VALUE;
    private static long sKeepAliveElapsedStart = SystemClock.elapsedRealtime();
    private static int sKeepAliveStartsPending = 0;
    private static long sWatchClockBase = 0L;

    public static KwaiLinkServerTimeManager getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkServerTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkServerTimeManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void startKeepAliveRequest() {
        // Each request overwrites the start time; replies to overlapping requests are not
        // measured.
        sSetKeepAliveTimeStart = System.currentTimeMillis();
        sKeepAliveElapsedStart = SystemClock.elapsedRealtime();
        sKeepAliveStartsPending++;
    }

    public synchronized void updateServerTime(long serverTime) {
        long currentTime = System.currentTimeMillis();
        long elapsedNow = SystemClock.elapsedRealtime();
        long requestCost = elapsedNow - sKeepAliveElapsedStart;
        // A count above one means several requests started before this reply, so the start time
        // may belong to a different request and the sample is dropped; the counter is cleared
        // either way.
        boolean overlapped = sKeepAliveStartsPending > 1;
        sKeepAliveStartsPending = 0;
        if (overlapped) {
            return;
        }
        // Wall time minus time since boot stays constant unless the wall clock is changed. If it
        // has moved by more than the best round trip, the old best is no longer comparable and is
        // reset, so this sample wins.
        long clockBase = currentTime - elapsedNow;
        if (Math.abs(clockBase - sWatchClockBase) > sSetWatchRequestCost) {
            sSetWatchRequestCost = Long.MAX_VALUE;
        }
        if(requestCost < sSetWatchRequestCost){
            sSetWatchRequestCost = requestCost;
            sWatchClockBase = clockBase;
            // Half the round trip is added on the view that the server stamped its time midway:
            // server 10000, local 9000 and cost 200 give an offset of 1100.
            sSetWatchTimeOffset = serverTime - currentTime + requestCost / 2;
            ConfigManager.setConfigDataLong(PREF_KEY_SEVER_CLIENT_TIME_OFFSET,sSetWatchTimeOffset);
        }
    }

    public long getNtpSynchronizedTime() {
        return System.currentTimeMillis() + sSetWatchTimeOffset;
    }

}
