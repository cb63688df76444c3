// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: OnlineConfigTask.
package lib.push.client;

import android.content.Context;
import android.content.Intent;

/** Asks the push service for one online config group, named by its id. */
public class OnlineConfigTask implements Runnable {
    public final int id;
    public final String description;
    private final Context context;

    public OnlineConfigTask(int id, String description, Context context) {
        this.id = id;
        this.description = description;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        PushServiceManager manager = PushServiceManager.get(context);
        Intent intent = new Intent("action_online_config");
        intent.putExtra("config_id", id);
        intent.putExtra("config_desc", description);
        intent.fillIn(manager.getBaseIntent(), Intent.FILL_IN_COMPONENT | Intent.FILL_IN_PACKAGE);
        manager.sendIntent(intent);
    }
}
