package app.config2.model;

/** One log upload: which task asked for it, who sends it and from which app and device. */
public class UploadTask {
    public String taskId;
    public String extraInfo;
    public String deviceId;
    public String channel;
    public String sessionId;
    public String appVersion;
    public String osVersion;
    public String deviceModel;
    public String flushLogsResult;
    public String clearLogsResult;
}
