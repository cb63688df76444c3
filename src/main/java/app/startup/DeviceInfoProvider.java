package app.startup;

import android.content.Context;
import android.location.Location;

import java.util.Locale;

/**
 * What the business-event logger reads about the app, the device and the user for each event.
 * Each getter reads the current state on every call.
 */
public interface DeviceInfoProvider {
    Context getContext();

    String getUserId();

    String getDeviceId();

    String getCurrentPage();

    String getReferPage();

    String getVersionName();

    int getVersionCode();

    String getPackageName();

    String getChannel();

    String getExtra();

    Locale getLocale();

    boolean isInternalBuild();

    String getAbVersion();

    Location getLocation();
}
