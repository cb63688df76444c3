// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushException.
package lib.push.client;

/** Thrown when the push client finds its manifest set-up or its state unusable. */
public class PushException extends RuntimeException {
    public PushException(String message) {
        super(message);
    }
}
