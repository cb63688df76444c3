/*
 * Plain text message whose content is a TextProto. The three-argument constructor builds an
 * outgoing message from a string. The MessageInfo constructor relies on a later parseContent call
 * to fill textProto. getSender reads the text from textProto, not from the text field.
 */
package app.media.message;

import app.im.api2.MessageInfo;
import app.proto.im.codec.TextProto;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.utils.StringUtils;

import java.io.Serializable;

public class TextMessage extends BaseMessage implements Serializable {

    public TextProto textProto;

    public TextMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }


    public TextMessage(int conversationType, String conversationId, String text) {
        super(conversationType, conversationId);
        displayType = 0;
        rawBytes = null;
        textProto = new TextProto();
        // A null argument becomes a non-null string here, so the proto, the text field and
        // contentBytes all start from the same value.
        textProto.text = StringUtils.getStringNotNull(text);
        // The text is also the message's summary, which the chat rows and the link's record show.
        this.text = textProto.text;
        // Encoded last, after every proto field is set.
        contentBytes = MessageNano.toByteArray(textProto);
    }

    @Override
    public void parseContent(byte[] bytes) {
        try {
            textProto = MessageNano.mergeFrom(new TextProto(), bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSender() {
        // Returns "" before parseContent has run or when decoding failed.
        return textProto != null ? textProto.text : "";
    }
}
