/*
 * Request holding a map of conversation updates keyed by an integer and string pair, plus a loaded
 * flag and a version number; the map is stored as given, not copied.
 */
package app.msg.request;

import android.util.Pair;

import conversation.model.ConversationUpdate;

import java.util.HashMap;

public class ChannelState extends BaseRequest {
    public boolean loaded;
    public int version;
    public HashMap<Pair<Integer, String>, ConversationUpdate> channelMap = null;

    public ChannelState(HashMap<Pair<Integer, String>, ConversationUpdate> channelMap, boolean loaded, int version) {
        this.channelMap = channelMap;
        this.loaded = loaded;
        this.version = version;
    }
}
