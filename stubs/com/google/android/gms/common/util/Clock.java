// Stand-in for Google Play services' Clock (play-services-basement, on Google's Maven, not Maven
// Central).
package com.google.android.gms.common.util;

public interface Clock {
    long currentTimeMillis();
}
