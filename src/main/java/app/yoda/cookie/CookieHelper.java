package app.yoda.cookie;

import android.content.Context;
import android.os.Build;

import com.kwai.yoda.YodaBridge;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The cookies web pages of the app's own hosts get: device, system, model, language and app version. */
public final class CookieHelper {
    /** Every cookie name this helper writes; names without a value are removed from other hosts. */
    public static final List<String> cookieNames = Arrays.asList("did", "sys", "mod", "language", "appver");

    private CookieHelper() {
    }

    /** Puts the value of each cookie that has one into map. */
    public static void collectCookies(Context context, Map<String, String> map) {
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDeviceName() != null) {
            map.put("did", YodaBridge.get().getConfig().getDeviceName());
        }
        map.put("sys", "ANDROID_" + Build.VERSION.RELEASE);
        map.put("mod", Build.MANUFACTURER + "(" + Build.MODEL + ")");
        map.put("language", Locale.getDefault().toString());
        try {
            map.put("appver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
    }
}
