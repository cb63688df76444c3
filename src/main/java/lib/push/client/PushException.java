package lib.push.client;

/** Thrown when the push client finds its manifest set-up or its state unusable. */
public class PushException extends RuntimeException {
    public PushException(String message) {
        super(message);
    }
}
