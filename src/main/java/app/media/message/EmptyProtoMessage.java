/*
 * Message kind whose parseContent decodes the content as an EmptyProto. A decode failure is logged
 * and swallowed.
 */
package app.media.message;

import app.im.api2.MessageInfo;
import app.proto.im.codec.EmptyProto;

import com.google.protobuf.nano.MessageNano;

public class EmptyProtoMessage extends BaseMessage {

    public EmptyProtoMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }

    @Override
    public void parseContent(byte[] bytes) {
        try {
            EmptyProto proto = MessageNano.mergeFrom(new EmptyProto(), bytes);
        } catch (Exception e) {
            com.kwai.chat.components.mylogger.MyLog.e(e);
        }
    }
}
