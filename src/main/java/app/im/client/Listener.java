package app.im.client;

import app.media.message.BaseMessage;

import java.util.List;

/** Told of messages of the signed-in user: newly received ones, and stored ones that changed. */
public interface Listener {
    /** Messages stored or changed; scene: 1 added, 2 updated, 3 removed. */
    void onMessagesReceived(int scene, List<BaseMessage> messages);
}
