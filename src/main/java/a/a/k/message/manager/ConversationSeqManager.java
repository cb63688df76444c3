package a.a.k.message.manager;

import android.util.Pair;

import app.im.storage.PendingBiz;
import app.kv.KeyValueUtils;
import app.msg.model.MessageEntry;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;

import conversation.model.ReadState;
import conversation.model.SubBizTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Read and max seqs of each conversation of one account: how far the user has read and the newest
 * seq known. Kept as key-value entries of type 3002 under the pending key of (account, target,
 * type), with a copy in memory.
 */
public class ConversationSeqManager {
    public static final int KV_TYPE = 3002;

    public static final BizDispatcher<ConversationSeqManager> dispatcher = new BizDispatcher<ConversationSeqManager>() {
        @Override
        public ConversationSeqManager create(String key) {
            return new ConversationSeqManager(key);
        }
    };

    public final String userId;
    private final Map<String, ReadState> cache = new ConcurrentHashMap<>();

    public ConversationSeqManager(String userId) {
        this.userId = userId;
    }

    public static ConversationSeqManager getInstance(String userId) {
        return dispatcher.get(userId);
    }

    public String buildKey(String target, int targetType) {
        return PendingBiz.buildCacheKey(new SubBizTarget(userId, target, targetType));
    }

    /** The stored state of the conversation, or null when none was stored. */
    public ReadState getReadState(String target, int targetType) {
        String key = buildKey(target, targetType);
        ReadState state = cache.get(key);
        if (state != null) {
            return state;
        }
        try {
            MessageEntry entry = KeyValueUtils.getKeyValue(KV_TYPE, key);
            if (entry != null) {
                state = new ReadState(entry.content);
                cache.put(key, state);
            }
        } catch (RuntimeException e) {
            MyLog.e(e);
        }
        return state;
    }

    public void saveReadState(ReadState state) {
        if (state == null) {
            return;
        }
        String key = buildKey(state.target, state.targetType);
        cache.put(key, state);
        try {
            KeyValueUtils.saveKeyValue(new MessageEntry(key, state.toJSONObject().toString(), KV_TYPE));
        } catch (RuntimeException e) {
            MyLog.e(e);
        }
    }

    /** Same as saveReadState. */
    public void updateReadState(ReadState state) {
        saveReadState(state);
    }

    public void saveReadStates(List<ReadState> states) {
        if (states == null) {
            return;
        }
        for (ReadState state : states) {
            saveReadState(state);
        }
    }

    /** The stored states of the given targets; targets without one are left out. */
    public List<ReadState> loadReadStates(List<SubBizTarget> targets) {
        List<ReadState> states = new ArrayList<>();
        if (targets == null) {
            return states;
        }
        for (SubBizTarget target : targets) {
            ReadState state = target == null ? null : getReadState(target.target, target.targetType);
            if (state != null) {
                states.add(state);
            }
        }
        return states;
    }

    /** The stored states of (type, target) pairs, keyed by their pending key. */
    public Map<String, ReadState> fetchReadStates(List<Pair<Integer, String>> targets) {
        Map<String, ReadState> states = new HashMap<>();
        if (targets == null) {
            return states;
        }
        for (Pair<Integer, String> target : targets) {
            if (target == null || target.first == null) {
                continue;
            }
            ReadState state = getReadState(target.second, target.first);
            if (state != null) {
                states.put(buildKey(target.second, target.first), state);
            }
        }
        return states;
    }
}
