// Stand-in for Google Play services' com.google.android.gms.common.internal.Preconditions
// (play-services-basement, not on Maven Central): only checkNotNull, as CommonUtils calls it.
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
