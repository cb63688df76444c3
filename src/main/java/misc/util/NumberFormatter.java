package misc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Names the active network for the business-event log.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    /**
     * The mobile subtype name (e.g. "LTE"), or the type name when it has none; "WIFI" on wifi;
     * "unknown" with no active network or another type, or when the state cannot be read.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getSubtypeName();
                }
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return info.getTypeName();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "unknown";
    }
}
