package com.kwai.chat.sdk.client;

/**
 * A failed message SDK call, with the SDK's error code (e.g. 1004 for a missing argument).
 */
public class MessageException extends Exception {
    public final int errorCode;

    public MessageException(int errorCode) {
        this(errorCode, "message sdk error " + errorCode);
    }

    public MessageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
