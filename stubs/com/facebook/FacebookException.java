// Stand-in for the Facebook SDK's FacebookException (facebook-core, not served by Maven Central
// here): an SDK call or dialog failed.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
