/*
 * An IOException that carries the failed request, a numeric code and a description along with the
 * underlying cause.
 */
package com.kwai.kanas.network;

import okhttp3.Request;

import java.io.IOException;

public class FailedRequestException extends IOException {
    public final Request request;
    public final Exception cause;
    public final int code;
    public final String description;

    public FailedRequestException(Exception cause, Request request, int code, String description) {
        super(cause);
        this.request = request;
        this.cause = cause;
        this.code = code;
        this.description = description;
    }

    /**
     * Returns the cause passed to the constructor.
     */
    @Override
    public synchronized Throwable getCause() {
        return this.cause;
    }
}
