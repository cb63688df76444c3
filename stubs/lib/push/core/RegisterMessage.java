// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: RegisterMessage.
package lib.push.core;

import java.util.HashMap;
import java.util.Map;

/** A registration request or its answer with the reg id and secret. */
public class RegisterMessage extends ThriftBase<RegisterMessage, String> {
    public String id;
    public String appId;
    public String packageName;
    public Map<String, String> extras = new HashMap<>();
}
