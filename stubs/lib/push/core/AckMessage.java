// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: AckMessage.
package lib.push.core;

import java.util.HashMap;
import java.util.Map;

/** Acknowledges a received message by its id. */
public class AckMessage extends ThriftBase<AckMessage, String> {
    public String id;
    public String appId;
    public String packageName;
    public Map<String, String> extras = new HashMap<>();
}
