package lib.push.core;

/** Header of a packet: protocol version and session id. */
public class ClientInfo extends ThriftBase<ClientInfo, String> {
    public long version;
    public String sessionId;
}
