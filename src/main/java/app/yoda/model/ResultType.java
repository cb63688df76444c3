/*
 * Result codes for Yoda operations. Each constant's mErrorMsg holds the same text as its name, so
 * UNZIP_ERROR carries "UNZIP_ERROR".
 */
package app.yoda.model;

/**
 * Yoda结果类型
 *
 */
public enum ResultType {

    SUCCESS("SUCCESS"),//标识一切正常
    ERROR("ERROR"),
    USER_CANCEL("USER_CANCEL"),
    START_ERROR("START_ERROR"),
    NETWORK_ERROR("NETWORK_ERROR"),
    ILLEGAL_URL("ILLEGAL_URL"),
    PARAMETER_ERROR("PARAMETER_ERROR"),
    UNZIP_ERROR("UNZIP_ERROR"),
    FETCH_URL_ERROR("FETCH_URL_ERROR"),
    NO_CHANGE("NO_CHANGE"),
    REMOVE("REMOVE"),
    OTHER("OTHER");

    public String mErrorMsg;

    ResultType(String errorMsg) {
        mErrorMsg = errorMsg;
    }
}
