package lib.push.client;

/** A channel's client, built by the static factory that {@link PushRegistry} names for its type. */
public interface PushPlatformHandler {
}
