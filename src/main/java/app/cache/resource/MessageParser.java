/*
 * Parses protocol messages for UploadTag by delegating to MessageFactory.create.
 */
package app.cache.resource;

import app.media.message.BaseMessage;
import app.im.api2.MessageInfo;

public class MessageParser implements UploadTag {

    public BaseMessage parse(MessageInfo msg) {
        return MessageFactory.create(msg);
    }
}
