package com.kuaishou.android.vader.config;

import com.google.gson.annotations.SerializedName;

/** The log server's answer to an upload: when to send the next batch. */
public class LogResponse {
    /** Milliseconds until the next upload, or null when the server gives none. */
    @SerializedName("nextRequestPeriodInMs")
    public Long nextRequestPeriodInMs;
}
