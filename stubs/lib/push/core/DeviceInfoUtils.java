// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: DeviceInfoUtils.
package lib.push.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device identifiers the push client reports. */
public class DeviceInfoUtils {
    /** The IMEI, or null when it cannot be read (no permission, no phone). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? null : telephonyManager.getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A stable id for this device: "a-" and the MD5 of the Android id, or of the IMEI too when allowed. */
    public static String getDeviceId(Context context, boolean withImei) {
        String imei = withImei ? getImei(context) : null;
        return "a-" + Md5Utils.md5((imei == null ? "" : imei) + getAndroidId(context));
    }
}
