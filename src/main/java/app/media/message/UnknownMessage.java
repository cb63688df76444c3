/*
 * Message kind whose parseContent decodes the content as a Batch. A decode failure has its stack
 * trace printed.
 */
package app.media.message;

import app.im.api2.MessageInfo;
import app.proto.codec.Batch;

import com.google.protobuf.nano.MessageNano;

public class UnknownMessage extends BaseMessage {

    public UnknownMessage(MessageInfo bean) {
        super(bean);
    }

    @Override
    public void parseContent(byte[] bytes) {
        try {
            Batch batch = MessageNano.mergeFrom(new Batch(), bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
