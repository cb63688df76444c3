package a.d.d;

/** Why a download failed; {@link #a} is the message the listener logs. */
public class a_2 extends Exception {
    public final String a;

    public a_2(String message, Throwable cause) {
        super(message, cause);
        this.a = message;
    }

    public a_2(String message) {
        this(message, null);
    }
}
