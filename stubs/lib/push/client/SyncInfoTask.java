// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: SyncInfoTask.
package lib.push.client;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.device.PushUtils;
import lib.push.core.CommandMessage;
import lib.push.core.ThriftSerializer;
import lib.push.core.config.MessageIdGenerator;

/** Sends this device's registration and device info to the push service. */
public class SyncInfoTask implements Runnable {
    private final Context context;
    private final boolean force;

    public SyncInfoTask(Context context, boolean force) {
        this.context = context.getApplicationContext();
        this.force = force;
    }

    @Override
    public void run() {
        HashMap<String, String> info = PushUtils.getDeviceInfoParams(context, null);
        if (!force && info.get("regId") == null) {
            return;
        }
        CommandMessage message = new CommandMessage();
        message.targetPackage = context.getPackageName();
        message.messageId = MessageIdGenerator.next();
        message.extras = info;
        byte[] bytes = ThriftSerializer.serialize(message);
        if (bytes == null) {
            return;
        }
        PushServiceManager manager = PushServiceManager.get(context);
        Intent intent = new Intent("action_sync_info");
        intent.putExtra("mipush_payload", bytes);
        intent.fillIn(manager.getBaseIntent(), Intent.FILL_IN_COMPONENT | Intent.FILL_IN_PACKAGE);
        manager.sendIntent(intent);
    }
}
