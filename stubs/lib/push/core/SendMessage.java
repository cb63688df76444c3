// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: SendMessage.
package lib.push.core;

import java.util.HashMap;
import java.util.Map;

/** A message sent upstream by the app. */
public class SendMessage extends ThriftBase<SendMessage, String> {
    public String id;
    public String appId;
    public String packageName;
    public Map<String, String> extras = new HashMap<>();
}
