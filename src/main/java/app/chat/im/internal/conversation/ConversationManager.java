package app.chat.im.internal.conversation;

import app.cache.resource.ConversationResourceManager;
import app.im.ConversationRecord;
import app.im.storage.ConversationBiz;

import com.kwai.chat.sdk.signal.BizDispatcher;

import java.util.Set;

/**
 * Conversation lists of one account, by category: refreshing a category re-sorts its loaded
 * conversations and publishes them to the list's listeners.
 */
public class ConversationManager {
    public static final BizDispatcher<ConversationManager> dispatcher = new BizDispatcher<ConversationManager>() {
        @Override
        public ConversationManager create(String key) {
            return new ConversationManager(key);
        }
    };

    public final String accountId;

    public ConversationManager(String accountId) {
        this.accountId = accountId;
    }

    public static ConversationManager getInstance(String accountId) {
        return dispatcher.get(accountId);
    }

    /**
     * The peer of target (of targetType) has read up to readSeq: kept on the stored conversation.
     * True when that moved the mark forward, false when it was already there or there is no such
     * conversation.
     */
    public boolean setDraftTime(String target, int targetType, long readSeq) {
        ConversationBiz biz = ConversationBiz.getInstance(accountId);
        ConversationRecord record = biz.findByTarget(target, targetType);
        if (record == null || record.targetReadSeqId >= readSeq) {
            return false;
        }
        record.targetReadSeqId = readSeq;
        return biz.saveConversation(record);
    }

    /** Categories that have no loaded list are skipped. */
    public void refreshConversations(Set<Integer> categoryIds) {
        if (categoryIds == null || categoryIds.isEmpty()) {
            return;
        }
        ConversationResourceManager manager = ConversationResourceManager.get(accountId);
        for (Integer categoryId : categoryIds) {
            if (categoryId == null) {
                continue;
            }
            conversation.manager.ConversationResourceManager resource = manager.conversationResources.get(categoryId);
            if (resource != null) {
                resource.sortAndPublish();
            }
        }
    }
}
