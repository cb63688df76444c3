// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ComponentSpec.
package lib.push.client;

/** What a manifest component must look like: its name, enabled and exported flags and permission. */
public class ComponentSpec {
    public final String name;
    public final boolean enabled;
    public final boolean exported;
    /** Required android:permission; empty accepts any. */
    public final String permission;

    public ComponentSpec(String name, boolean enabled, boolean exported, String permission) {
        this.name = name;
        this.enabled = enabled;
        this.exported = exported;
        this.permission = permission;
    }
}
