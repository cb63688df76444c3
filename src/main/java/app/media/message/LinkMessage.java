/*
 * Message kind whose content is a LinkProto. The constructor decodes it at once, and getSender
 * returns the link's url.
 */
package app.media.message;

import app.im.api2.MessageInfo;
import app.proto.im.basic.link.LinkProto;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

public class LinkMessage extends BaseMessage {

    public LinkProto linkProto;

    public LinkMessage(MessageInfo messageInfo) {
        super(messageInfo);
        // Unlike the base copy constructor, this dereferences messageInfo, so a null source throws
        // NullPointerException. Null content leaves linkProto null.
        if (messageInfo.getContentBytes() != null) {
            parseContent(messageInfo.getContentBytes());
        }
    }


    @Override
    public void parseContent(byte[] bytes) {
        try {
            linkProto = MessageNano.mergeFrom(new LinkProto(), bytes);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public String getSender() {
        // Returns "" when the content was missing or failed to decode.
        return linkProto != null ? linkProto.url : "";
    }
}
