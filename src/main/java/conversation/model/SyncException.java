package conversation.model;

/**
 * A sync or forward failure with its error code and message (checked, as its callables throw it).
 */
public class SyncException extends Exception {
    @androidx.annotation.NonNull
    public int errorCode;
    public String errorMessage;
    public Object data;

    public SyncException() {
    }

    public SyncException(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
