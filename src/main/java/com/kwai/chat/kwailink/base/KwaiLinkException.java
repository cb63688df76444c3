package com.kwai.chat.kwailink.base;

/** A failed link request: the error code and message the link reported. */
public class KwaiLinkException extends Exception {
    public final int errorCode;

    public KwaiLinkException(int errorCode, String message) {
        super("errorCode=" + errorCode + ", " + message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
