// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ClientInfo.
package lib.push.core;

/** Header of a packet: protocol version and session id. */
public class ClientInfo extends ThriftBase<ClientInfo, String> {
    public long version;
    public String sessionId;
}
