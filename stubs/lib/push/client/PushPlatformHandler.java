// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushPlatformHandler.
package lib.push.client;

/** A channel's client, built by the static factory that {@link PushRegistry} names for its type. */
public interface PushPlatformHandler {
}
