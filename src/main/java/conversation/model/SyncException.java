package conversation.model;

/**
 * Extends Throwable, not Exception, so catch (Exception) blocks do not catch it.
 */
public class SyncException extends Throwable {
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
