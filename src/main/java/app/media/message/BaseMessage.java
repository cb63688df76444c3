/*
 * Message record holding conversation, sender, sequence, content and status fields, exposed
 * through MessageInfo under two sets of getter names. Instances are filled either by copying
 * another MessageInfo field by field or from explicit constructor values. Subclasses override
 * parseContent to decode contentBytes into their own proto, and many override getSender to return
 * text taken from it. checkState combines the signed-in user, the message type and the
 * pending-send and upload trackers into a small integer. equals and hashCode identify a message by
 * conversation, sender and clientSeq, not by messageId.
 */
package app.media.message;

import app.strings.StringBuilders;
import app.cache.resource.KwaiIMManagerInternal;
import app.cache.resource.UploadManager;
import app.im.api2.MessageInfo;
import app.im.client.MessageSdkClient;
import conversation.model.SeqRange;
import a.a.k.message.manager.ExpiringIdTracker;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

public class BaseMessage implements Cloneable, MessageInfo {

    /**
     * Starts at 0. The MessageInfo constructor sets it to -1 when it is given null.
     */
    public Long messageId = 0L;
    public String conversationId;
    public int conversationType;
    public String senderId;
    /**
     * sortSeq and clientSeq start at the same negative default until a constructor or setSortSeq
     * replaces them.
     */
    public long sortSeq = -2147389650L;
    public long clientSeq = -2147389650L;
    public int displayType;
    public int subType;
    public int type;
    /**
     * Backs getSender. The copy constructor fills it from the source's getSender, not from a
     * separate extra field.
     */
    public String extra;
    public String text;
    /**
     * Encoded body of the message. Subclasses rewrite it whenever they change their decoded proto,
     * so the two stay in step.
     */
    public byte[] contentBytes;
    public byte[] rawBytes;
    public long timestamp;
    public int readState = 0;
    public int priority;
    public int sendStatus;
    public int sendType;
    /**
     * 1 means read. hasRead tests for exactly 1, so any other value counts as unread.
     */
    public int hasReadFlag = 0;
    public int localFlag = 0;
    public SeqRange extraInfo;
    public long stamp;
    public KwaiReminder reminder;
    public boolean hidden = false;
    /** Category the server put the sent message in. */
    public int category;
    /** Set on a message that is sent on as a forward of another. */
    public boolean forwarded;

    public BaseMessage() {
    }

    public BaseMessage(long localId) {
        this.messageId = localId;
    }

    public BaseMessage(int convType, String conversationId) {
        this.conversationType = convType;
        this.conversationId = conversationId;
    }

    /**
     * A null source leaves every field at its default except messageId, which becomes -1.
     * localFlag, category and forwarded are never copied. Content is not decoded here, so
     * parseContent has to be called separately.
     */
    public BaseMessage(MessageInfo imDbBean) {
        if (imDbBean == null) {
            this.messageId = -1L;
        } else {
            this.messageId = imDbBean.getId();
            this.senderId = imDbBean.getSenderId();
            this.sortSeq = imDbBean.getSortSeq();
            this.clientSeq = imDbBean.getClientSeq();
            this.displayType = imDbBean.getDisplayType();
            this.subType = imDbBean.getSubType();
            this.type = imDbBean.getMsgType();
            this.extra = imDbBean.getSender();
            this.text = imDbBean.getText();
            this.contentBytes = imDbBean.getContentBytes();
            this.rawBytes = imDbBean.getRawBytes();
            this.conversationType = imDbBean.getConversationType();
            this.conversationId = imDbBean.getConversationId();
            this.timestamp = imDbBean.getTimestamp();
            this.readState = imDbBean.getReadState();
            this.priority = imDbBean.getPriority();
            this.sendStatus = imDbBean.getSendStatus();
            this.sendType = imDbBean.getSendType();
            this.extraInfo = imDbBean.getExtraInfo();
            this.stamp = imDbBean.getStamp();
            this.reminder = imDbBean.getReminder();
            // The source's boolean becomes 1 or 0, the only values this constructor writes.
            this.hasReadFlag = imDbBean.hasRead() ? 1 : 0;
            this.hidden = imDbBean.isHidden();
        }
    }


    /**
     * Parameters map by position, not by name: serverSeq fills sortSeq, content fills
     * contentBytes, and the parameter named contentBytes fills rawBytes.
     */
    public BaseMessage(Long id, String conversationId, int convType, String sendId, long serverSeq, long clientSeq, long timestamp, int displayType, int subType,
                       int type, String extra, String text, SeqRange extraInfo, byte[] content, int readState, int priority, int sendStatus, int sendType,
                       long stamp, KwaiReminder reminder, byte[] contentBytes, int hasReadFlag, int localFlag, boolean hidden) {
        this.messageId = id;
        this.conversationId = conversationId;
        this.conversationType = convType;
        this.senderId = sendId;
        this.sortSeq = serverSeq;
        this.clientSeq = clientSeq;
        this.timestamp = timestamp;
        this.displayType = displayType;
        this.subType = subType;
        this.type = type;
        this.extra = extra;
        this.text = text;
        this.extraInfo = extraInfo;
        this.contentBytes = content;
        this.readState = readState;
        this.priority = priority;
        this.sendStatus = sendStatus;
        this.sendType = sendType;
        this.stamp = stamp;
        this.reminder = reminder;
        this.rawBytes = contentBytes;
        this.hasReadFlag = hasReadFlag;
        this.localFlag = localFlag;
        this.hidden = hidden;
    }


    public void parseContent(byte[] content) {

    }

    public void resolveReference(String target) {

    }

    public void setReceipt(boolean receipt) {
    }

    /**
     * The checks run in order and the first match wins. A message from another sender returns 3
     * whatever its type. Types 0 and 1, or a clientSeq that MessageSdkClient reports as pending,
     * return 1. A clientSeq with a tracked send time, or an upload in progress for this message,
     * returns 0. Anything else returns 2.
     */
    public int checkState() {
        if (!KwaiIMManagerInternal.getDefault().getUserId2().equals(senderId)) {
            return 3;
        }
        if (type == 1 || type == 0) {
            return 1;
        } else if (MessageSdkClient.isPendingId(clientSeq)) {
            return 1;
        } else if (ExpiringIdTracker.getInstance().sendTimes.containsKey(clientSeq)
                || UploadManager.instance.hasProgress(this)) {
            return 0;
        } else {
            return 2;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        BaseMessage msg = (BaseMessage) o;
        // conversationId and senderId must be non-null on this message, or the equals calls throw
        // NullPointerException. messageId, sortSeq and content play no part in equality.
        return this.conversationType == msg.conversationType &&
                this.clientSeq == msg.clientSeq &&
                conversationId.equals(msg.conversationId) &&
                senderId.equals(msg.senderId);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal messages hash alike. The long clientSeq is
        // folded into an int by XOR-ing its high and low halves: clientSeq 0x100000002 contributes
        // 1 ^ 2 = 3.
        int result = conversationId.hashCode();
        result = 31 * result + conversationType;
        result = 31 * result + senderId.hashCode();
        result = 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
        return result;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public int getConversationType() {
        return conversationType;
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    @Override
    public long getSortSeq() {
        return sortSeq;
    }

    @Override
    public long getClientSeq() {
        return clientSeq;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getDisplayType() {
        return displayType;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public int getMsgType() {
        return type;
    }

    /**
     * Returns extra. Text and link subclasses override this to return text decoded from their
     * proto instead.
     */
    @Override
    public String getSender() {
        return extra;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public byte[] getRawBytes() {
        return rawBytes;
    }

    @Override
    public byte[] getContentBytes() {
        return contentBytes;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public int getReadState() {
        return readState;
    }

    @Override
    public int getSendStatus() {
        return sendStatus;
    }

    @Override
    public int getSendType() {
        return sendType;
    }

    @Override
    public long getStamp() {
        return stamp;
    }

    @Override
    @Deprecated
    public KwaiReminder getReminder() {
        return reminder;
    }

    @Override
    public SeqRange getExtraInfo() {
        return extraInfo;
    }

    /**
     * Writes sortSeq directly, with no re-encoding or notification.
     */
    @Deprecated
    public void setSortSeq(long seq) {
        this.sortSeq = seq;
    }

    @Override
    public BaseMessage clone() {
        try {
            // Object.clone gives a shallow copy, so the clone shares byte arrays, extraInfo,
            // reminder and any subclass proto with this message. The class implements Cloneable,
            // so Object.clone does not throw here.
            return (BaseMessage) super.clone();
        } catch (CloneNotSupportedException cne) {
            MyLog.e(StringBuilders.of("clone failed.").append(cne.getMessage()).toString());
        }
        return null;
    }

    @Override
    public Long getId() {
        return messageId;
    }

    @Deprecated
    public long getMessageId() {
        return messageId;
    }

    @Override
    public boolean hasRead() {
        return hasReadFlag == 1;
    }

    public int getHasReadFlag() {
        return hasReadFlag;
    }

    /**
     * Takes a message stored for sending under this sub-business key (MessageSender's userId) as
     * the current user's own: its sender is the user signed in there.
     */
    public void setUserId(String subBiz) {
        this.senderId = KwaiIMManagerInternal.getInstance(subBiz).getUserId2();
    }

    /** Whether storing this message adds a remind entry (type 4) to its reminder; only quotes do. */
    public boolean needsRemindBody() {
        return false;
    }

    /** One line for the log: kind, ids, seqs, type and state. */
    public String toLogString() {
        return getClass().getSimpleName() + "{id=" + messageId + ", conversation=" + conversationType + "/"
                + conversationId + ", sender=" + senderId + ", clientSeq=" + clientSeq + ", seq=" + sortSeq
                + ", type=" + type + ", sendStatus=" + sendStatus + "}";
    }

    public void setLocalFlag(int localFlag) {
        this.localFlag = localFlag;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    // MessageInfo getters under the record's names: target is the conversation, seq the sort seq,
    // sent time the timestamp, outbound status the send status, extra the raw bytes. A message
    // keeps no category, account type, local sort seq, tips or receipt flag: those read
    // as 0, false, null or empty.
    @Override
    public String getTarget() {
        return conversationId;
    }

    @Override
    public int getTargetType() {
        return conversationType;
    }

    @Override
    public long getSeq() {
        return sortSeq;
    }

    @Override
    public long getSentTime() {
        return timestamp;
    }

    @Override
    public long getCreateTime() {
        return timestamp;
    }

    @Override
    public int getReadStatus() {
        return readState;
    }

    @Override
    public int getOutboundStatus() {
        return sendStatus;
    }

    @Override
    public byte[] getExtra() {
        return rawBytes;
    }

    @Override
    public int getCategoryId() {
        return 0;
    }

    @Override
    public int getAccountType() {
        return 0;
    }

    @Override
    public int getLocalSortSeq() {
        return 0;
    }

    @Override
    public boolean isImpactUnread() {
        return false;
    }

    @Override
    public String getUnknownTips() {
        return "";
    }

    @Override
    public boolean isReceipt() {
        return false;
    }
}
