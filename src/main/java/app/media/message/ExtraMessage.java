/*
 * Message kind whose parseContent decodes the content as a ProfileMessage. A decode failure has
 * its stack trace printed.
 */
package app.media.message;

import app.im.api2.MessageInfo;
import app.proto.codec.ProfileMessage;

import com.google.protobuf.nano.MessageNano;

public class ExtraMessage extends BaseMessage {

    public ExtraMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }

    @Override
    public void parseContent(byte[] bytes) {
        try {
            ProfileMessage message = MessageNano.mergeFrom(new ProfileMessage(), bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
