package lib.push.core;

/** Online config items the client reads through ValueResolver. */
public enum ValueSource {
    AwakeInfoUploadWaySwitch,
    SyncInfoFrequency;

    /** The key the item is stored under. */
    public String key() {
        return name();
    }
}
