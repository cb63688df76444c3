// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: SubscribeMessage.
package lib.push.core;

import java.util.HashMap;
import java.util.Map;

/** Subscribes to a topic. */
public class SubscribeMessage extends ThriftBase<SubscribeMessage, String> {
    public String id;
    public String appId;
    public String packageName;
    public Map<String, String> extras = new HashMap<>();
}
