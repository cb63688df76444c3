/*
 * Message kind that ignores its content bytes. getSender returns the copied text, with "" in place
 * of null.
 */
package app.media.message;

import android.text.TextUtils;

import app.im.api2.MessageInfo;

public class EmptyTextMessage extends BaseMessage {

    public EmptyTextMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }


    @Override
    public void parseContent(byte[] bytes) {

    }

    @Override
    public String getSender() {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
