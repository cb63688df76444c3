/*
 * Statistics event names. Each constant's key equals its own name and toString returns that key,
 * so a constant in string concatenation yields exactly that text.
 */
package im.metrics;

public enum StatEvent {

    //写入db的sql耗时
    IMSDK_DB_SQL_PERFORMANCE("IMSDK_DB_SQL_PERFORMANCE"),

    IMSDK_TCPLINK_MESSAGESEND_SUCCESS("IMSDK_TCPLINK_MESSAGESEND_SUCCESS"),
    IMSDK_TCPLINK_MESSAGESEND_FAILED("IMSDK_TCPLINK_MESSAGESEND_FAILED"),

    IMSDK_UPLOAD_RES_SUCCESS("IMSDK_UPLOAD_RES_SUCCESS"),
    IMSDK_UPLOAD_RES_FAILED("IMSDK_UPLOAD_RES_FAILED"),

    IMSDK_DOWNLOAD_RES_SUCCESS("IMSDK_DOWNLOAD_RES_SUCCESS"),
    IMSDK_DOWNLOAD_RES_FAILED("IMSDK_DOWNLOAD_RES_FAILED");

    public String mKey;

    StatEvent(String eventName) {
        this.mKey = eventName;
    }

    public String getEventKey() {
        return mKey;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
