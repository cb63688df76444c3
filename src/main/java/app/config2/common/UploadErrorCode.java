/*
 * Negative codes, -1 to -6, each paired with a message, for failed log uploads.
 */
package app.config2.common;

/** Why a log upload failed, with the code and text its listener gets. */
public enum UploadErrorCode {
    /**
     * UploadManager.fail passes both the code and the message. For NETWORK_ERROR it sends its own
     * text instead of this message.
     */
    NOT_INIT(-1, "log sdk not initialized"),
    FREQUENCE_EXCEED(-2, "an upload is already running"),
    NO_LOG_FILE(-3, "no log files to upload"),
    ZIP_FAILED(-4, "packing the log files failed"),
    NO_UPLOAD_HOST(-5, "no upload server is set"),
    NETWORK_ERROR(-6, "upload request failed");

    private final int errCode;
    private final String errMsg;

    UploadErrorCode(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
