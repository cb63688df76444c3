/*
 * Holds one chat message as a flat record of public fields and exposes it through the MessageInfo
 * getters, many of which give the same field under a second name: target is both getTarget and
 * getConversationId, and sendTime is getCreateTime, getSentTime and getTimestamp. The record moves
 * in two formats. toJSONObject and parseJson share one set of JSON keys, and writeToParcel and the
 * Parcel constructor share one field order, so each pair must be edited together. Byte payloads
 * travel as Base64 text in JSON and as a length prefix plus bytes in a parcel. Identity for equals
 * and hashCode is the sender together with clientSeq.
 */
package com.kwai.imsdk.internal.db;

import conversation.model.JsonConvertible;
import conversation.model.SeqRange;
import app.im.api2.MessageInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgContent implements JsonConvertible, Parcelable, MessageInfo {
    public long msgId;
    public int receiptRequired;
    public String target;
    public String sender = "";
    public long seq;
    public long sendTime;
    public int targetType;
    public int msgType;
    public boolean forward;
    public int readStatus = 0;
    public int outboundStatus = 0;
    public long clientSeq;
    public String text;
    /**
     * Starts as an empty array. parseJson replaces it with null when the JSON content string is
     * empty or missing, while the Parcel constructor leaves it as the empty array when the length
     * prefix is 0.
     */
    public byte[] content = new byte[0];

    public String unknownTip = "";
    public KwaiReminder reminders = null;
    /**
     * Follows the same null-versus-empty rules as content in parseJson and the Parcel constructor.
     */
    public byte[] extra = new byte[0];
    /** Whether the message counts toward the conversation's unread number (1) or not (0). */
    public int impactUnread;

    public MsgContent() {

    }

    /**
     * parseJson runs first and may set target and targetType from the JSON, so the two assignments
     * after it let the arguments win. An empty or malformed msgJson makes parseJson return false,
     * which is ignored here, and every other field keeps its declared default.
     */
    public MsgContent(String msgJson, int targetType, String target) {
        parseJson(msgJson);
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * This getter and the ones that follow it up to getMessageState return fixed values; no field
     * backs them.
     */
    @Override
    public int getAccountType() {
        return 0;
    }

    public long getServerTime() {
        return 0;
    }

    @Override
    public int getLocalSortSeq() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public SeqRange getSeqRange() {
        return null;
    }

    public int getMessageState() {
        return 0;
    }

    /** Message content carries no category of its own. */
    @Override
    public int getCategoryId() {
        return 0;
    }

    @Override
    public boolean isImpactUnread() {
        // Only the stored value 1 counts, so 0 or any other number, such as 2, reads as false.
        return impactUnread == 1;
    }

    @Override
    public long getCreateTime() {
        return sendTime;
    }

    @Override
    public Long getId() {
        return msgId;
    }

    @Override
    public int getTargetType() {
        return targetType;
    }

    @Override
    public String getSender() {
        return sender;
    }

    @Override
    public long getSeq() {
        return seq;
    }

    @Override
    public long getSentTime() {
        return sendTime;
    }

    @Override
    public long getClientSeq() {
        return clientSeq;
    }

    @Override
    public int getOutboundStatus() {
        return outboundStatus;
    }

    @Override
    public int getReadStatus() {
        return readStatus;
    }

    public boolean isForward() {
        return forward;
    }

    @Override
    public byte[] getContentBytes() {
        // Returns the stored array itself, not a copy, so writes by the caller change this record.
        // After parseJson with no content it is null.
        return content;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    @Override
    public byte[] getExtra() {
        return extra;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isReceipt() {
        // As with impactUnread, only the value 1 means a receipt is required.
        return receiptRequired == 1;
    }

    // The getters below give this record's fields under the names BaseMessage copies from; what
    // this class does not store (display/sub/send type, stamp, seq range) reads as 0 or null, and
    // it is never hidden.
    @Override
    public String getConversationId() {
        return target;
    }

    @Override
    public int getConversationType() {
        return targetType;
    }

    @Override
    public String getSenderId() {
        return sender;
    }

    @Override
    public long getSortSeq() {
        return seq;
    }

    @Override
    public long getTimestamp() {
        return sendTime;
    }

    @Override
    public int getDisplayType() {
        return 0;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public byte[] getRawBytes() {
        // Raw bytes are the extra payload, the same array that getExtra returns.
        return extra;
    }

    @Override
    public int getReadState() {
        return readStatus;
    }

    @Override
    public int getSendStatus() {
        return outboundStatus;
    }

    @Override
    public int getSendType() {
        return 0;
    }

    @Override
    public long getStamp() {
        return 0;
    }

    @Override
    public SeqRange getExtraInfo() {
        // Delegates to getSeqRange, which in this class returns null.
        return getSeqRange();
    }

    @Override
    public boolean hasRead() {
        // Only readStatus 1 counts as read, so the default 0 reads as unread.
        return readStatus == 1;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public KwaiReminder getReminder() {
        return reminders;
    }

    @Override
    public String getUnknownTips() {
        return unknownTip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MsgContent.class != o.getClass())
            return false;
        MsgContent content = (MsgContent) o;
        // Equality rests only on sender and clientSeq; msgId, seq and the payloads are not
        // compared. Two default-constructed records, each with an empty sender and clientSeq 0,
        // are therefore equal.
        return !(!sender.equals(content.sender) || clientSeq != content.clientSeq);
    }

    @Override
    public int hashCode() {
        // A null sender hashes as 0. The long clientSeq is folded to an int by XOR of its two
        // halves: for clientSeq 0x100000005 the high half 1 XOR the low half 5 gives 4, and with
        // an empty sender (hash 0) the result is 31 * 0 + 4 = 4.
        int result = sender == null ? 0 : sender.hashCode();
        return 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys here must match those that parseJson reads, including the spellings msgtype and
            // send_time.
            jsonObject.put("msgId", msgId);
            jsonObject.put("sender", sender);
            jsonObject.put("seq", seq);
            jsonObject.put("clientSeq", clientSeq);
            jsonObject.put("msgtype", msgType);
            jsonObject.put("readStatus", readStatus);
            jsonObject.put("outboundStatus", outboundStatus);
            jsonObject.put("text", StringUtils.getStringNotNull(text));
            jsonObject.put("unknownTip", StringUtils.getStringNotNull(unknownTip));
            // Byte arrays go out as Base64 text with the same DEFAULT flag that parseJson decodes
            // with. A null array is written as an empty string, which parseJson turns back into
            // null.
            jsonObject.put("content", content != null ? Base64.encodeToString(content, Base64.DEFAULT) : "");
            jsonObject.put("send_time", sendTime);
            // A null reminder is written as an empty string, and parseJson skips that value.
            jsonObject.put("reminders", reminders != null ? reminders.toJsonString() : "");
            jsonObject.put("extra", extra != null ? Base64.encodeToString(extra, Base64.DEFAULT) : "");
            jsonObject.put("receiptRequired", receiptRequired);
            jsonObject.put("target", target);
            jsonObject.put("targetType", targetType);
            jsonObject.put("forward", forward);
            jsonObject.put("impactUnread", impactUnread);
        } catch (JSONException e) {
            // A put failure is only logged, and the object is returned with whatever keys were
            // added before it.
            MyLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel carries no field names, so this write order must match the Parcel constructor
        // read for read; a new field has to be appended at the same position on both sides.
        dest.writeLong(msgId);
        dest.writeString(sender);
        dest.writeLong(sendTime);
        dest.writeLong(seq);
        dest.writeLong(clientSeq);
        dest.writeInt(msgType);
        dest.writeInt(readStatus);
        dest.writeInt(outboundStatus);
        // Null strings are written as empty, so text, unknownTip and target come back from a
        // parcel as empty strings, not null.
        dest.writeString(text == null ? "" : text);
        dest.writeString(unknownTip == null ? "" : unknownTip);
        // the array itself is only written when the length prefix is positive
        dest.writeInt(content == null ? 0 : content.length);
        if (content != null && content.length > 0) {
            dest.writeByteArray(content);
        }
        dest.writeString(reminders == null ? "" : reminders.toJsonString());
        // Extra uses the same length-prefix scheme as content.
        dest.writeInt(extra == null ? 0 : extra.length);
        if (extra != null && extra.length > 0) {
            dest.writeByteArray(extra);
        }
        dest.writeString(target == null ? "" : target);
        dest.writeInt(targetType);
        dest.writeInt(forward ? 1 : 0);
        dest.writeInt(receiptRequired);
        dest.writeInt(impactUnread);
    }

    public MsgContent(Parcel parcel) {
        // Field initializers have already run at this point. So content and extra stay empty
        // arrays when their prefix is 0, and reminders stays null when its string is empty.
        msgId = parcel.readLong();
        sender = parcel.readString();
        sendTime = parcel.readLong();
        seq = parcel.readLong();
        clientSeq = parcel.readLong();
        msgType = parcel.readInt();
        readStatus = parcel.readInt();
        outboundStatus = parcel.readInt();
        text = parcel.readString();
        unknownTip = parcel.readString();
        int length = parcel.readInt();
        if (length > 0) {
            // The array is sized from the prefix before readByteArray fills it. For example, a
            // prefix of 3 allocates 3 bytes, matching the length that writeByteArray stored with
            // the data.
            content = new byte[length];
            parcel.readByteArray(content);
        }
        String reminder = parcel.readString();
        if (!TextUtils.isEmpty(reminder)) {
            reminders = new KwaiReminder(reminder);
        }
        length = parcel.readInt();
        if (length > 0) {
            extra = new byte[length];
            parcel.readByteArray(extra);
        }
        target = parcel.readString();
        targetType = parcel.readInt();
        // Booleans travel as ints, and only 1 reads back as true.
        forward = parcel.readInt() == 1;
        receiptRequired = parcel.readInt();
        impactUnread = parcel.readInt();
    }

    /**
     * Lets Android rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Creator<MsgContent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new MsgContent(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new MsgContent[size];
        }
    };

    public boolean parseJson(String json) {
        // A null or empty string returns false at once with every field unchanged. A malformed
        // string fails in the JSONObject constructor, also before any field is touched.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            msgId = jsonObject.optLong("msgId");
            // optString, optLong and optInt without a default give an empty string or 0 for a
            // missing key, so absent keys reset these fields instead of keeping their old values.
            sender = jsonObject.optString("sender");
            sendTime = jsonObject.optLong("send_time");
            seq = jsonObject.optLong("seq");
            clientSeq = jsonObject.optLong("clientSeq");
            msgType = jsonObject.optInt("msgtype");
            readStatus = jsonObject.optInt("readStatus", 0);
            outboundStatus = jsonObject.optInt("outboundStatus", 0);
            text = jsonObject.optString("text", "");
            unknownTip = jsonObject.optString("unknownTip", "");
            String contentBase64 = jsonObject.optString("content");
            // An empty or missing content string sets content to null, unlike the parcel path,
            // which keeps an empty array.
            if (!TextUtils.isEmpty(contentBase64)) {
                content = Base64.decode(contentBase64, Base64.DEFAULT);
            } else {
                content = null;
            }
            String remindersString = jsonObject.optString("reminders");
            // Reminders are only replaced when the key has text, so a missing key keeps whatever
            // reminder the object already had.
            if (!TextUtils.isEmpty(remindersString)) {
                reminders = new KwaiReminder(remindersString);
            }
            String extraString = jsonObject.optString("extra");
            if (!TextUtils.isEmpty(extraString)) {
                extra = Base64.decode(extraString, Base64.DEFAULT);
            } else {
                extra = null;
            }
            receiptRequired = jsonObject.optInt("receiptRequired");
            target = jsonObject.optString("target");
            targetType = jsonObject.optInt("targetType");
            // forward is a JSON boolean here but an int in the parcel.
            forward = jsonObject.optBoolean("forward", false);
            impactUnread = jsonObject.optInt("impactUnread");
            return true;
        } catch (JSONException e) {
            MyLog.e(e);
            return false;
        }
    }

}
