package com.kwai.camerasdk.log;

import androidx.annotation.Keep;

/**
 * Receives each log line of the camera engine, when set in Daenerys.LogParam.logCb.
 */
@Keep
public interface DaenerysLogObserver {
    void onLog(int level, String tag, String message);
}
