// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushConfigManager.
package lib.push.client;

import android.content.Context;
import android.content.SharedPreferences;

/** The registration of this app with the push service, kept in the "mipush" preferences. */
public class PushConfigManager {
    private static PushConfigManager instance;
    private final SharedPreferences prefs;
    public final Config config;

    /** What registration gave: app id and token, the reg id, its secret and the resource. */
    public static class Config {
        public String appId;
        public String appToken;
        public String regId;
        public String regSecret;
        public String regResource;
    }

    private PushConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mipush", Context.MODE_PRIVATE);
        config = new Config();
        config.appId = prefs.getString("appId", null);
        config.appToken = prefs.getString("appToken", null);
        config.regId = prefs.getString("regId", null);
        config.regSecret = prefs.getString("regSec", null);
        config.regResource = prefs.getString("regResource", null);
    }

    public static synchronized PushConfigManager get(Context context) {
        if (instance == null) {
            instance = new PushConfigManager(context);
        }
        return instance;
    }

    /** Stores a registration result and keeps it in memory. */
    public void saveRegistration(String appId, String appToken, String regId, String regSecret, String regResource) {
        config.appId = appId;
        config.appToken = appToken;
        config.regId = regId;
        config.regSecret = regSecret;
        config.regResource = regResource;
        prefs.edit().putString("appId", appId).putString("appToken", appToken).putString("regId", regId)
                .putString("regSec", regSecret).putString("regResource", regResource).apply();
    }

    public void setAcceptAllDay(boolean acceptAllDay) {
        prefs.edit().putBoolean("accept_all_day", acceptAllDay).apply();
    }

    public boolean isAcceptAllDay() {
        return prefs.getBoolean("accept_all_day", true);
    }
}
