// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: WakeUpSource.
package lib.push.core;

/** How the app was woken: by an activity, a service component or action, or a provider. */
public enum WakeUpSource {
    ACTIVITY,
    SERVICE_COMPONENT,
    SERVICE_ACTION,
    PROVIDER
}
