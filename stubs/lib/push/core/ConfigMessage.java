// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ConfigMessage.
package lib.push.core;

import java.util.HashMap;
import java.util.Map;

/** Carries configuration items, for SetConfig and Command packets. */
public class ConfigMessage extends ThriftBase<ConfigMessage, String> {
    public String id;
    public String appId;
    public String packageName;
    public Map<String, String> extras = new HashMap<>();
}
