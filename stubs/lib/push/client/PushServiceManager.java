// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushServiceManager.
package lib.push.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import lib.log.LogHelper;

/** Starts the push service and sends it intents. */
public class PushServiceManager {
    private static PushServiceManager instance;
    private final Context context;
    private boolean started;

    private PushServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushServiceManager get(Context context) {
        if (instance == null) {
            instance = new PushServiceManager(context);
        }
        return instance;
    }

    /** The intent that reaches the push service: the system one when present, else the app's own. */
    public Intent getBaseIntent() {
        Intent intent = new Intent();
        if (PushHelper.isServiceSupported(context)) {
            intent.setComponent(new ComponentName("com.xiaomi.xmsf", "com.xiaomi.xmsf.push.service.XMPushService"));
            intent.putExtra("mipush_app_package", context.getPackageName());
        } else {
            intent.setComponent(new ComponentName(context.getPackageName(), "com.xiaomi.push.service.XMPushService"));
        }
        return intent;
    }

    /** Starts the service once; later calls do nothing. */
    public synchronized void ensureStarted() {
        if (!started) {
            started = sendIntent(getBaseIntent());
        }
    }

    /** Hands the intent to the service; false when the system refuses to start it. */
    public boolean sendIntent(Intent intent) {
        try {
            return context.startService(intent) != null;
        } catch (Exception e) {
            LogHelper.error(e);
            return false;
        }
    }
}
