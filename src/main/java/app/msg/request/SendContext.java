/*
 * Bundles a header message, a measurement, a pass-through payload proto and an integer mode. The
 * constructor sets all four, and all four stay public and mutable.
 */
package app.msg.request;

import app.proto.codec.HeaderMessage;
import app.proto.codec.Measurement;
import app.proto.im.message.passthrough.PassThroughPayloadProto;

public class SendContext {
    public HeaderMessage session;
    public Measurement config;
    public int mode;
    public PassThroughPayloadProto sender;

    public SendContext(HeaderMessage session, Measurement config, int mode, PassThroughPayloadProto sender) {
        this.session = session;
        this.config = config;
        this.mode = mode;
        this.sender = sender;
    }
}
