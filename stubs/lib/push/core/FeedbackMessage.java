// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: FeedbackMessage.
package lib.push.core;

import java.util.HashMap;
import java.util.Map;

/** Reports the result of handling a message back to the service. */
public class FeedbackMessage extends ThriftBase<FeedbackMessage, String> {
    public String id;
    public String appId;
    public String packageName;
    public Map<String, String> extras = new HashMap<>();
}
