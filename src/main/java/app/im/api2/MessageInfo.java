/*
 * Getter-only contract for a message's fields: row id and sequence numbers, target, sender and
 * conversation, send, read and display status codes, timestamps, raw and content bytes, extra
 * data, reminders, and flags such as receipt and hidden. With no setters, it lets code read any
 * implementing message the same way.
 */
package app.im.api2;

import conversation.model.SeqRange;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

public interface MessageInfo {
    int getOutboundStatus();

    int getCategoryId();

    int getMsgType();

    KwaiReminder getReminder();

    String getUnknownTips();

    long getSeq();

    int getAccountType();

    int getLocalSortSeq();

    long getSentTime();

    long getClientSeq();

    boolean isImpactUnread();

    String getTarget();

    int getTargetType();

    byte[] getExtra();

    long getCreateTime();

    byte[] getContentBytes();

    /**
     * Boxed Long, so unlike the primitive getters here it can return null.
     */
    Long getId();

    int getPriority();

    int getReadStatus();

    String getText();

    boolean isReceipt();

    String getSender();

    // Read by the copying constructor of app.media.message.BaseMessage.
    String getConversationId();

    int getConversationType();

    String getSenderId();

    long getSortSeq();

    long getTimestamp();

    int getDisplayType();

    int getSubType();

    byte[] getRawBytes();

    int getReadState();

    int getSendStatus();

    int getSendType();

    long getStamp();

    SeqRange getExtraInfo();

    boolean hasRead();

    boolean isHidden();
}
