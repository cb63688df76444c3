/*
 * Keeps an in-memory, deduplicated and sorted view of one business's conversations paged in from
 * ConversationDao. Each load passes records through addConversations into conversationMap, then
 * sortAndPublish rebuilds conversationList from the map in comparator order. The list is guarded
 * by locking on itself; the map is a ConcurrentHashMap.
 */
package conversation.manager;

import app.util6.CommonUtils;
import app.im.ConversationRecord;
import app.cache.resource.MessageParser;
import app.cache.resource.UploadTag;
import app.im.client.ConversationDao;

import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.utils.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationResourceManager {
    public final String bizKey;
    public final int bizType;
    public Supplier<UploadTag> resourceSupplier;
    /**
     * Set only when the cached query returns a list, so loadConversations reads the cache once.
     */
    public boolean loaded = false;
    /**
     * Keyed by CommonUtils.joinKeyIndex(target, targetType), so a record with the same pair
     * replaces the earlier one.
     */
    public final ConcurrentHashMap<String, ConversationRecord> conversationMap = new ConcurrentHashMap<>();
    public final List<ConversationRecord> conversationList = new ArrayList<>();
    // Higher priority first, then the most recently updated first.
    public final Comparator<ConversationRecord> comparator = new Comparator<ConversationRecord>() {
        @Override
        public int compare(ConversationRecord lhs, ConversationRecord rhs) {
            int o1 = lhs.priority;
            int o2 = rhs.priority;
            if (o1 != o2) {
                return o2 - o1;
            }
            // Reduced to its sign instead of cast to int, which could flip it; e.g. lhs 300, rhs
            // 500 gives 1, so the newer rhs sorts first.
            long ret = rhs.updatedTime - lhs.updatedTime;
            return (ret > 0) ? 1 : ((ret < 0) ? -1 : 0);
        }
    };

    public ConversationResourceManager(String bizKey, int bizType, Supplier<UploadTag> resourceSupplier) {
        this.bizKey = bizKey;
        this.bizType = bizType;
        this.resourceSupplier = resourceSupplier;
    }

    /**
     * While the list is empty, returns a copy of the whole sorted list; afterwards returns only
     * the page the DAO finds before the last listed record's updatedTime.
     */
    public List<ConversationRecord> loadConversations(int offset) {
        // Non-positive values mean no limit.
        if (offset <= 0)
            offset = Integer.MAX_VALUE;
        int currentCount;
        synchronized (conversationList) {
            currentCount = conversationList.size();
        }
        if (currentCount == 0) {
            loadCachedConversations();
            List<ConversationRecord> list = ConversationDao.getInstance(bizKey).queryConversations(0, bizType, offset);
            CommonUtils.sizeOf(list);
            if (list != null) {
                addConversations(list);
                sortAndPublish();
            }
            return conversationList == null ? null : new ArrayList<>(conversationList);
        }
        if (!loaded) {
            loadCachedConversations();
        }
        long ts;
        synchronized (conversationList) {
            // Checked again under the lock, since clear() may have emptied the list after its size
            // was read.
            if (conversationList.isEmpty()) {
                return Collections.emptyList();
            }
            ts = conversationList.get(conversationList.size() - 1).updatedTime;
        }
        Pair<Boolean, List<ConversationRecord>> pair = ConversationDao.getInstance(bizKey).queryConversationsBefore(0, ts, bizType, offset, true);
        boolean needFetch = pair.first;
        List<ConversationRecord> data;
        if (pair.second != null) {
            addConversations(pair.second);
            sortAndPublish();
            data = pair.second;
        } else {
            data = Collections.emptyList();
        }
        return data;
    }


    /**
     * Returns the shared list itself, not a copy, so its contents change when sortAndPublish or
     * clear runs.
     */
    public List<ConversationRecord> getConversations() {
        synchronized (conversationList) {
            return conversationList;
        }
    }

    /**
     * A null result leaves loaded false, so the cache is queried again next time.
     */
    public final void loadCachedConversations() {
        List<ConversationRecord> list = ConversationDao.getInstance(bizKey).queryCachedConversations(1, bizType, Integer.MAX_VALUE);
        if (list != null) {
            loaded = true;
            addConversations(list);
            sortAndPublish();
        }
    }

    /**
     * Sorts a snapshot outside the lock, then swaps contents under it, so a reader holding the
     * lock sees a complete order.
     */
    public final void sortAndPublish() {
        List<ConversationRecord> conversations = new ArrayList<>(conversationMap.values());
        Collections.sort(conversations, comparator);
        synchronized (conversationList) {
            conversationList.clear();
            conversationList.addAll(conversations);
        }
    }

    /**
     * Null records are only logged. With no tag from the supplier every record is stored; with
     * one, the tag must be a MessageParser or the cast throws.
     */
    public final void addConversations(List<ConversationRecord> conversations) {
        for (ConversationRecord conversation : conversations) {
            UploadTag tag = resourceSupplier.get();
            if (conversation != null) {
                if (tag == null) {
                    String key = CommonUtils.joinKeyIndex(conversation.target, conversation.targetType);
                    conversationMap.put(key, conversation);
                    continue;
                }
                MessageParser parser = (MessageParser) tag;
                // Only target types 0, 4 and 6 are accepted.
                boolean isMsgSupported = false;
                if (conversation != null) {
                    int subType = conversation.targetType;
                    isMsgSupported = subType == 0 || subType == 4 || subType == 6;
                }
                if (isMsgSupported) {
                    String key = CommonUtils.joinKeyIndex(conversation.target, conversation.targetType);
                    conversationMap.put(key, conversation);
                    continue;
                }

            }
            // Reached for null records and unsupported target types; nothing is stored.
            MyLog.w("ConversationResoureManager", "add conversation:" + conversation + "is not supported by:" + tag);
        }
    }

    public void clear() {
        conversationMap.clear();
        synchronized (conversationList) {
            conversationList.clear();
        }
    }
}
