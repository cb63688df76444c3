// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ValueResolver.
package lib.push.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import lib.push.core.TaskScheduler;

/** Online config values kept in the "mipush_oc" preferences, and the thread that fetches them. */
public class ValueResolver {
    private static ValueResolver instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ValueResolver(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("mipush_oc", Context.MODE_PRIVATE);
    }

    public static synchronized ValueResolver get(Context context) {
        if (instance == null) {
            instance = new ValueResolver(context);
        }
        return instance;
    }

    public int resolveInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Runs a config task on the push client's thread. */
    public void submit(Runnable task) {
        TaskScheduler.get(context).executor.execute(task);
    }
}
