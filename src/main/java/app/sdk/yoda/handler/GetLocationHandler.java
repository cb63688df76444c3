/*
 * Returns a position without starting a location request. It checks for location permission, asks
 * each enabled provider for its cached last-known fix and returns the latitude and longitude of
 * the newest fix. A missing permission and the case where no fix is cached both end in
 * ERROR_NO_LOCATION.
 */
package app.sdk.yoda.handler;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import app.yoda.bridge.BridgeException;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * system.getLocation: the newest last-known location of the device's providers. Without a location
 * permission or any known location the page gets an error.
 */
public class GetLocationHandler extends SystemBridgeFunction {
    /** Error code when no location may be read or none is known. */
    public static final int ERROR_NO_LOCATION = 125008;

    public GetLocationHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public JsonObject run(JsonObject params) throws BridgeException {
        Context context = getContext();
        // Either fine or coarse permission is enough; the call fails only when both are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new BridgeException(ERROR_NO_LOCATION, "no location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager != null) {
            // getProviders(true) lists only enabled providers, and a provider without a cached fix
            // returns null and is skipped.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp and ignores accuracy, so a fix at time
                // 2000 wins over one at 1500.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        }
        if (newest == null) {
            throw new BridgeException(ERROR_NO_LOCATION, "location unknown");
        }
        JsonObject data = new JsonObject();
        data.addProperty("latitude", newest.getLatitude());
        data.addProperty("longitude", newest.getLongitude());
        return data;
    }
}
