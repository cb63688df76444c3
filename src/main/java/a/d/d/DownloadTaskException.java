package a.d.d;

/** Why a download failed; {@link #errorMessage} is the message the listener logs. */
public class DownloadTaskException extends Exception {
    public final String errorMessage;

    public DownloadTaskException(String message, Throwable cause) {
        super(message, cause);
        this.errorMessage = message;
    }

    public DownloadTaskException(String message) {
        this(message, null);
    }
}
