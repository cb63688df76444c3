package app.im.client;

/**
 * Settings the message server hands the client. A value of 0 means none was given: no sync
 * throttle, no polling, the upload manager's own large-file threshold and the link's own
 * heartbeat.
 */
public class ClientConfig {
    /** Shortest gap between two session-list syncs, in ms. */
    public int clientSyncMinIntervalMs;
    /** Shortest gap between two session-list requests, in ms. */
    public long minRequestInterval;
    /** Files larger than this many bytes go the large-file upload path. */
    public int largeFileThreshold;
    /** Period of the foreground message poll, in seconds. */
    public long pollIntervalSeconds;
    /** Link heartbeat period, in seconds. */
    public int heartbeatIntervalSeconds;
}
