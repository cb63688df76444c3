// Stand-in for Google Play services' DefaultClock (play-services-basement, on Google's Maven, not
// Maven Central): the system's wall clock.
package com.google.android.gms.common.util;

public class DefaultClock implements Clock {
    private static final DefaultClock INSTANCE = new DefaultClock();

    public static Clock getInstance() {
        return INSTANCE;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
