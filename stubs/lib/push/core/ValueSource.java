// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ValueSource.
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
