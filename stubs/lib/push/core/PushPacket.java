// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushPacket.
package lib.push.core;

import java.nio.ByteBuffer;

/** A packet to or from the push service: header, action, target and the (maybe encrypted) payload. */
public class PushPacket extends ThriftBase<PushPacket, String> {
    public ClientInfo header;
    public ActionType type;
    public boolean encrypted;
    public boolean isRequest;
    public String packageName;
    public String appId;
    public transient ByteBuffer payload;

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** The payload's remaining bytes, leaving the buffer's position where it was; null without one. */
    public byte[] getPayload() {
        if (payload == null) {
            return null;
        }
        ByteBuffer copy = payload.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return bytes;
    }
}
