/*
 * Request tagged with an integer type. Its key set, hint messages and per-key counts, all keyed by
 * integer and string pairs, start null and are set directly.
 */
package app.msg.request;

import android.util.Pair;

import app.media.message.BaseMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ConversationRequest extends BaseRequest {
    public int type; 
    public HashSet<Pair<Integer, String>> keys = null;
    public List<BaseMessage> hints = null;
    public HashMap<Pair<Integer, String>, Integer> counts = null;

    public ConversationRequest(int type) {
        this.type = type;
    }
}
