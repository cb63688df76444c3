/*
 * Holds one stored log entry as a set of final fields, filled once by the constructor and read
 * back through accessors of the same names. It has no logic of its own.
 */
package com.kuaishou.android.vader.persistent;

import com.kuaishou.android.vader.Channel;

/** One stored log: the encoded report event and its sequence numbers. */
public class LogRecord {
    private final long seqId;
    private final Channel channelType;
    private final int channelSeqId;
    private final String customType;
    private final int customSeqId;
    private final long clientTimestamp;
    private final byte[] payload;

    public LogRecord(long seqId, Channel channelType, int channelSeqId, String customType, int customSeqId,
            long clientTimestamp, byte[] payload) {
        this.seqId = seqId;
        this.channelType = channelType;
        this.channelSeqId = channelSeqId;
        this.customType = customType;
        this.customSeqId = customSeqId;
        this.clientTimestamp = clientTimestamp;
        // The payload array is kept and handed out by reference, so a change made through either
        // side shows up in the record.
        this.payload = payload;
    }

    public long seqId() { return seqId; }
    public Channel channelType() { return channelType; }
    public int channelSeqId() { return channelSeqId; }
    public String customType() { return customType; }
    public int customSeqId() { return customSeqId; }
    public long clientTimestamp() { return clientTimestamp; }
    public byte[] payload() { return payload; }
}
