// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: AwakeManager.
package lib.push.core;

import android.content.Context;
import android.content.Intent;

import app.device.PushUtils;
import lib.push.client.AwakeConfig;

/** Records how the app was woken and uploads it as tiny data. */
public class AwakeManager {
    private static AwakeManager instance;
    private final Context context;
    /** The awake config; null until set up. */
    public AwakeConfig awakeInfo;
    public int uploadWay;
    private String appId;
    private String packageName;

    private AwakeManager(Context context) {
        this.context = context;
    }

    public static synchronized AwakeManager get(Context context) {
        if (instance == null) {
            instance = new AwakeManager(context);
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setConfig(AwakeConfig config) {
        awakeInfo = config;
    }

    /** Uploads one wake-up: source, package, app id, the intent's action or the provider uri. */
    public void wakeUp(WakeUpSource source, Context from, Intent intent, String uri) {
        if (awakeInfo == null || !awakeInfo.enabled) {
            return;
        }
        TinyDataPacket packet = new TinyDataPacket();
        packet.name = "awake_" + source.name().toLowerCase();
        packet.category = "awake_way_" + uploadWay;
        packet.data = "package=" + packageName + "&appId=" + appId + "&from=" + from.getPackageName()
                + "&target=" + (intent != null ? intent.getAction() : uri);
        packet.timestamp = System.currentTimeMillis();
        PushUtils.uploadTinyData(context, packet);
    }
}
