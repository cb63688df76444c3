// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushHelper.
package lib.push.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/** Local push state: the reg id, accept-time window, aliases, topics and user accounts. */
public class PushHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    /** True when the system push service app is installed, so the app needs no own service. */
    public static boolean isServiceSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("param " + name + " is not nullable");
        }
    }

    public static String getRegId(Context context) {
        return PushConfigManager.get(context).config.regId;
    }

    public static void setAcceptTime(Context context, String start, String end) {
        prefs(context).edit().putString("accept_time", start + "," + end).apply();
    }

    public static void clearAcceptTime(Context context) {
        prefs(context).edit().remove("accept_time").apply();
    }

    public static void setAlias(Context context, String alias) {
        add(context, "aliases", alias);
    }

    public static void clearAliases(Context context) {
        prefs(context).edit().remove("aliases").apply();
    }

    public static void setTopic(Context context, String topic) {
        add(context, "topics", topic);
    }

    public static void clearTopics(Context context) {
        prefs(context).edit().remove("topics").apply();
    }

    public static void addUserAccount(Context context, String account) {
        add(context, "user_accounts", account);
    }

    public static void clearUserAccounts(Context context) {
        prefs(context).edit().remove("user_accounts").apply();
    }

    public static Set<String> get(Context context, String key) {
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    private static void add(Context context, String key, String value) {
        Set<String> values = get(context, key);
        values.add(value);
        prefs(context).edit().putStringSet(key, values).apply();
    }
}
