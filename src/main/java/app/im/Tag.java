package app.im;

import app.im.api2.MessageInfo;
import app.media.message.BaseMessage;

/**
 * Builds the message for a type that has no class of its own (or is not registered, type -1).
 */
public interface Tag {
    BaseMessage create(MessageInfo protocol, int type);
}
