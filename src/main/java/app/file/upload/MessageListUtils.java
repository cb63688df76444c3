package app.file.upload;

import app.cache.resource.MessageCache;
import app.cache.resource.MessageFactory;
import app.im.api2.MessageInfo;
import app.media.message.BaseMessage;
import app.proto.im.codec.ReferenceProto;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers over lists of messages: keys that name one message across conversations, the display
 * order, turning stored rows into typed messages, and copies made for re-sending.
 */
public final class MessageListUtils {

    /** Whether file and message requests go over https; set from the IM config at start. */
    public static boolean useSsl = true;

    /**
     * Oldest first: by sortSeq, then clientSeq; nulls go first.
     */
    public static final Comparator<BaseMessage> comparator = new Comparator<BaseMessage>() {
        @Override
        public int compare(BaseMessage left, BaseMessage right) {
            if (left == right) {
                return 0;
            }
            if (left == null) {
                return -1;
            }
            if (right == null) {
                return 1;
            }
            if (left.sortSeq != right.sortSeq) {
                return left.sortSeq < right.sortSeq ? -1 : 1;
            }
            return Long.compare(left.clientSeq, right.clientSeq);
        }
    };

    /** The order message pages are handed out in: the same as comparator. */
    public static final Comparator<BaseMessage> MESSAGE_ORDER = comparator;

    private MessageListUtils() {
    }

    /**
     * Names one message: conversation type and id, sender and clientSeq. The sortSeq is left out,
     * so the key holds while a sent message gets its server seq.
     */
    public static String getMessageKey(BaseMessage message) {
        return message.conversationType + "_" + message.conversationId + "_" + MessageCache.uniqueKey(message);
    }

    /** Same key as getMessageKey. */
    public static String buildKey(BaseMessage message) {
        return getMessageKey(message);
    }

    /** Sorts in place by comparator. */
    public static void sortMessages(List<BaseMessage> messages) {
        if (messages != null) {
            Collections.sort(messages, comparator);
        }
    }

    /** Drops later messages whose key (getMessageKey) was already seen, and nulls; keeps the order. */
    public static void removeDuplicates(List<BaseMessage> messages) {
        if (messages == null) {
            return;
        }
        Set<String> seen = new LinkedHashSet<>();
        List<BaseMessage> kept = new ArrayList<>(messages.size());
        for (BaseMessage message : messages) {
            if (message != null && seen.add(getMessageKey(message))) {
                kept.add(message);
            }
        }
        messages.clear();
        messages.addAll(kept);
    }

    /**
     * Rebuilds each stored row as the message class of its type (MessageFactory) and lets a
     * reference message find the message it quotes, as seen by userId. A reference that can't be
     * resolved is logged and the message kept as it is.
     */
    public static List<BaseMessage> convertMessages(String userId, List<BaseMessage> rows) {
        List<BaseMessage> result = new ArrayList<>();
        if (rows == null) {
            return result;
        }
        for (BaseMessage row : rows) {
            BaseMessage message = MessageFactory.create(row);
            if (message == null) {
                continue;
            }
            try {
                message.resolveReference(userId);
            } catch (RuntimeException e) {
                MyLog.e(e);
            }
            result.add(message);
        }
        return result;
    }

    /** Received messages to typed messages of the user subBiz: the same as convertMessages. */
    public static List<BaseMessage> toMessages(String subBiz, List<BaseMessage> messages) {
        return convertMessages(subBiz, messages);
    }

    /**
     * A copy of message to store again (forwarding): the given local id and sort seq, everything
     * else as in the message.
     */
    public static MessageInfo toCreateParams(BaseMessage message, long id, long sortSeq) {
        BaseMessage copy = message.clone();
        copy.messageId = id;
        copy.sortSeq = sortSeq;
        return copy;
    }

    /** The quoted copy of message that a reference message carries. */
    public static ReferenceProto.Quoted encode(BaseMessage message) {
        ReferenceProto.Quoted quoted = new ReferenceProto.Quoted();
        quoted.senderId = message.senderId != null ? message.senderId : "";
        quoted.clientSeq = message.clientSeq;
        quoted.sortSeq = message.sortSeq;
        quoted.type = message.type;
        quoted.timestamp = message.timestamp;
        quoted.content = message.contentBytes != null ? message.contentBytes : new byte[0];
        return quoted;
    }
}
