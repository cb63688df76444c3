package app.file.upload;

import app.cache.resource.KwaiIMManagerInternal;
import app.cache.resource.MessageCache;
import app.cache.resource.MessageFactory;
import app.im.api2.MessageInfo;
import app.media.message.BaseMessage;
import app.proto.codec.TraceRecord;
import app.proto.im.codec.ReferenceProto;
import app.util6.CommonUtils;

import android.text.TextUtils;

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

    /** Messages written on this device carry no sender yet: they get the signed-in user's id. */
    public static void fillSenders(List<BaseMessage> messages) {
        if (messages == null) {
            return;
        }
        String userId = KwaiIMManagerInternal.getDefault().getUserId2();
        for (BaseMessage message : messages) {
            if (message != null && TextUtils.isEmpty(message.senderId)) {
                message.senderId = userId;
            }
        }
    }

    /**
     * Orders the cache's sorted messages by stamp, newest first (ties by clientSeq), so each run of
     * messages sent together starts where its newest stamp is. lastSeq and reserved are the
     * cache's bounds; messages past a known last seq are left at the end when history is complete.
     */
    public static void markSegmentStarts(long lastSeq, List<BaseMessage> sorted, long reserved, boolean complete) {
        if (sorted == null || sorted.size() < 2) {
            return;
        }
        synchronized (sorted) {
            List<BaseMessage> copy = new ArrayList<>(sorted);
            Collections.sort(copy, MessageCache.SEQUENCE_ORDER);
            if (complete && lastSeq >= 0) {
                List<BaseMessage> beyond = new ArrayList<>();
                for (BaseMessage message : copy) {
                    if (message != null && message.sortSeq > lastSeq && message.sortSeq != reserved) {
                        beyond.add(message);
                    }
                }
                copy.removeAll(beyond);
                copy.addAll(beyond);
            }
            sorted.clear();
            sorted.addAll(copy);
        }
    }

    /**
     * A record pushed or pulled from the server as a typed message of userId's conversation. The
     * record carries: startNanos the server seq, endNanos the client seq, durationNanos the send
     * time, sender and receiver (app id, user id), priority the message type, payload the content,
     * description the text, errorMessage the group or channel id, flagged whether it counts as
     * unread. The peer of a one-to-one message is whichever side is not userId; other types use
     * target, or the record's own id when target is empty. Null for a null record.
     */
    public static BaseMessage parseMessage(String userId, TraceRecord record, String target, int targetType) {
        if (record == null) {
            return null;
        }
        String senderId = record.sender == null ? "" : String.valueOf(record.sender.duration);
        String conversationId = target;
        if (TextUtils.isEmpty(conversationId)) {
            if (targetType == 0) {
                String me = KwaiIMManagerInternal.getDefault().getUserId2();
                String receiverId = record.receiver == null ? "" : String.valueOf(record.receiver.duration);
                conversationId = TextUtils.equals(me, senderId) ? receiverId : senderId;
            } else {
                conversationId = record.errorMessage;
            }
        }
        BaseMessage row = new BaseMessage(null, conversationId, targetType, senderId, record.startNanos,
                record.endNanos, record.durationNanos, record.priority, 0, record.priority, null,
                record.description, null, record.payload, 0, 0, 1, 0, record.startNanos, null, null, 0, 0,
                !record.flagged && CommonUtils.isInvisibleType(record.priority));
        row.setUserId(userId);
        BaseMessage message = MessageFactory.create(row);
        return message == null ? row : message;
    }

    /** The server's read seq decides whether the message counts as read (1) or not (0). */
    public static void markSentStatus(long readSeq, BaseMessage message) {
        if (message != null) {
            message.readState = message.sortSeq <= readSeq ? 1 : 0;
        }
    }
}
