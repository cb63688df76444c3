/*
 * Checked exception a bridge handler throws so its own result code and message are sent back to
 * JavaScript.
 */
package app.yoda.bridge;

public class BridgeException extends Exception {
    public int errorCode;
    public String errorMessage;

    public BridgeException(int code, String msg) {
        super(msg);
        this.errorCode = code;
        this.errorMessage = msg;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
