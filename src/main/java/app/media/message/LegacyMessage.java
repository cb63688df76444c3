/*
 * Deprecated message kind whose parseContent decodes the content as a LegacyProto. A decode
 * failure has its stack trace printed.
 */
package app.media.message;

import app.im.api2.MessageInfo;
import app.proto.im.codec.LegacyProto;

import com.google.protobuf.nano.MessageNano;

@Deprecated
public class LegacyMessage extends BaseMessage {

    public LegacyMessage(MessageInfo bean) {
        super(bean);
    }

    @Override
    public void parseContent(byte[] bytes) {
        try {
            LegacyProto legacyProto = MessageNano.mergeFrom(new LegacyProto(), bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
