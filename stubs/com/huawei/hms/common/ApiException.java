// Stand-in for Huawei HMS's ApiException (hms base, on Huawei's own repository, not Maven
// Central): an HMS call failed, with its status code.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
