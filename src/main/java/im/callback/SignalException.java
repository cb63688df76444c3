/*
 * Checked exception carrying a numeric code, with the message kept both in Exception and a public
 * field.
 */
package im.callback;

public class SignalException extends Exception {

    public int code;
    public String message;

    public SignalException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
