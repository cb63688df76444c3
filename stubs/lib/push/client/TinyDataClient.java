// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: TinyDataClient.
package lib.push.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import lib.push.core.ThriftSerializer;
import lib.push.core.TinyDataPacket;

/** Uploads tiny data packets through the push service. */
public class TinyDataClient {
    private static final TinyDataClient instance = new TinyDataClient();
    public Context context;

    public static TinyDataClient get() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Hands the packet to the push service; false without a name, a context or bytes. */
    public boolean upload(TinyDataPacket packet) {
        if (context == null || packet == null || TextUtils.isEmpty(packet.name)) {
            return false;
        }
        byte[] bytes = ThriftSerializer.serialize(packet);
        if (bytes == null) {
            return false;
        }
        PushServiceManager manager = PushServiceManager.get(context);
        Intent intent = new Intent("action_upload_tiny_data");
        intent.putExtra("mipush_payload", bytes);
        intent.fillIn(manager.getBaseIntent(), Intent.FILL_IN_COMPONENT | Intent.FILL_IN_PACKAGE);
        return manager.sendIntent(intent);
    }
}
