// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: MiuiUtils.
package lib.push.core;

import android.text.TextUtils;

import app.device.PushUtils;

/** What the system properties say about the ROM. */
public class MiuiUtils {
    public static String getMiuiVersion() {
        return PushUtils.getSystemProperty("ro.miui.ui.version.name");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getMiuiVersion());
    }

    /** A global (non-China) ROM names its device with a "_global" suffix. */
    public static boolean isInternational() {
        return PushUtils.getSystemProperty("ro.product.mod_device").endsWith("_global");
    }
}
