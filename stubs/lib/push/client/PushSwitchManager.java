// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushSwitchManager.
package lib.push.client;

import android.content.Context;
import android.content.SharedPreferences;

/** Which assemble push channels are switched on, kept in the "mipush_extra" preferences. */
public class PushSwitchManager {
    private static PushSwitchManager instance;
    private final SharedPreferences prefs;

    private PushSwitchManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    public static synchronized PushSwitchManager get(Context context) {
        if (instance == null) {
            instance = new PushSwitchManager(context);
        }
        return instance;
    }

    public boolean isEnabled(PushType type) {
        return prefs.getBoolean("switch_" + type.name(), false);
    }

    public void setEnabled(PushType type, boolean enabled) {
        prefs.edit().putBoolean("switch_" + type.name(), enabled).apply();
    }
}
