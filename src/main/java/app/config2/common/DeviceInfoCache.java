package app.config2.common;

/** OS and device strings worked out once per process for log uploads. */
public final class DeviceInfoCache {
    public static String osVersion;
    public static String deviceModel;

    private DeviceInfoCache() {
    }
}
