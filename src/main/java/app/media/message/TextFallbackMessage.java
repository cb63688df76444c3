/*
 * Text message whose getSender returns the proto text, with "" in place of a null or empty value.
 */
package app.media.message;

import android.text.TextUtils;

import app.im.api2.MessageInfo;

public class TextFallbackMessage extends TextMessage {

    public TextFallbackMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }

    @Override
    public String getSender() {
        return TextUtils.isEmpty(super.getSender()) ? "" : super.getSender();
    }

}
