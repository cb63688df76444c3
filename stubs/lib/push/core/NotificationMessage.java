// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: NotificationMessage.
package lib.push.core;

import java.util.HashMap;
import java.util.Map;

/** A message that is shown as a notification when notify is set. */
public class NotificationMessage extends ThriftBase<NotificationMessage, String> {
    public String id;
    public String title;
    public String description;
    public boolean notify;
    public Map<String, String> extras = new HashMap<>();

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
