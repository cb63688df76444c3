// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: CommandMessage.
package lib.push.core;

import java.util.Map;

/** A command to a target package; its parameters travel in extras. */
public class CommandMessage extends ThriftBase<CommandMessage, String> {
    public String messageId;
    public String targetPackage;
    public Map<String, String> extras;
}
