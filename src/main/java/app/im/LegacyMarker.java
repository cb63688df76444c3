package app.im;

import app.media.message.LegacyMessage;

/**
 * Told of each message of the old kind (type 2) before it is built as its own type; returns
 * whether it marked the message.
 */
@Deprecated
public interface LegacyMarker {
    boolean mark(LegacyMessage legacy);
}
