// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: AwakeConfig.
package lib.push.client;

/** Settings of wake-up reporting; reporting is on until the online config turns it off. */
public class AwakeConfig {
    public boolean enabled = true;
}
