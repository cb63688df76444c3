package com.kuaishou.android.vader;

/** The upload channels of the client log: sent at once, often, or in the normal rounds. */
public enum Channel {
    REAL_TIME,
    HIGH_FREQ,
    NORMAL
}
