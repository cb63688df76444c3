/*
 * Dispatches a data-update packet by its kind field. The outer TypedPayload is decoded first, then
 * its payload bytes are decoded as the inner message for that kind. Kinds 1 to 3 post a
 * ListRequest carrying text, token or label values. Kind 4 updates a conversation's read time and
 * may post a TimedValue. Kind 5 stores a read receipt through MessageReceiptManager. Unknown kinds
 * and empty packets are ignored. Decoding errors at either level end up in the one catch and are
 * logged.
 */
package app.im.handler;

import app.util6.CommonUtils;
import app.chat.im.internal.conversation.ConversationManager;
import a.a.k.message.manager.MessageReceiptManager;
import app.msg.model.MessageRecord;
import app.msg.request.BaseRequest;
import app.msg.request.ListRequest;
import app.msg.request.TimedValue;
import app.proto.codec.HeaderMessage;
import app.wire.model.Envelope;
import app.wire.model.LabelMessage;
import app.wire.model.RecordInfo;
import app.wire.model.TextMessage;
import app.wire.model.TokenMessage;
import app.wire.model.TypedPayload;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import org.greenrobot.eventbus.EventBus;

public class DataUpdateMsgHandler extends PacketHandler {

    @Override
    public void process() {
        byte[] data = packetData.getData();
        if (data == null || data.length <= 0) {
            return;
        }

        long startTime = System.currentTimeMillis();
        MyLog.v(CommonUtils.createBuilder("start processDataUpdateMsg data.length=").append(data.length)
                .append(", time=").append(startTime).toString());
        try {
            TypedPayload proto = MessageNano.mergeFrom(new TypedPayload(), data);
            // A missing payload means no kind is handled, even a known one.
            if (proto != null && proto.payload != null) {
                byte[] bytes = proto.payload;
                switch (proto.kind) {
                    // The ListRequest constructor argument repeats the kind number (1, 2, 3), and
                    // the decoded text, token or label goes in through setUserIds.
                    case 1:
                        TextMessage updatePersonalityProto =
                                MessageNano.mergeFrom(new TextMessage(), bytes);
                        ListRequest personalityRequest = new ListRequest(1);
                        personalityRequest.key = userId;
                        personalityRequest.setUserIds(updatePersonalityProto.text);
                        EventBus.getDefault().post(personalityRequest);
                        break;
                    case 2:
                        TokenMessage updateTokenProto = MessageNano.mergeFrom(new TokenMessage(), bytes);
                        ListRequest tokenRequest = new ListRequest(2);
                        tokenRequest.key = userId;
                        tokenRequest.setUserIds(updateTokenProto.token);
                        EventBus.getDefault().post(tokenRequest);
                        break;
                    case 3:
                        LabelMessage updateLabelProto = MessageNano.mergeFrom(new LabelMessage(), bytes);
                        ListRequest labelRequest = new ListRequest(3);
                        labelRequest.key = userId;
                        labelRequest.setUserIds(updateLabelProto.label);
                        EventBus.getDefault().post(labelRequest);
                        break;
                    case 4:
                        // Data updates always pass isGroup false, which here only changes the log
                        // line.
                        processReadMsg(bytes, false);
                        break;
                    case 5:
                        processReceiptMsg(bytes);
                        break;
                    default:
                        break;
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }

    /**
     * Posts a TimedValue for the name, status and timestamp only when
     * ConversationManager.setDraftTime returns true for the same three values. A false result
     * leaves subscribers uninformed.
     */
    public final void processReadMsg(byte[] data, boolean isGroup) {
        MyLog.v(CommonUtils.createBuilder("processReadMsg data.length=")
                .append(data.length).append(", isDiscussion=").append(isGroup).toString());
        try {
            RecordInfo readNotifyProto = MessageNano.mergeFrom(new RecordInfo(), data);
            if (ConversationManager.getInstance(userId).setDraftTime(
                    readNotifyProto.name, readNotifyProto.status, readNotifyProto.timestamp)) {
                EventBus eventBus = EventBus.getDefault();
                BaseRequest request = new TimedValue(
                        readNotifyProto.name, readNotifyProto.status, readNotifyProto.timestamp);
                request.key = userId;
                eventBus.post(request);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }

    /**
     * The receipt's time fields come from the envelope body and its session id and type from the
     * header. It is saved with postToEventBus false, so this path posts no receipt event of its
     * own. It uses the instance from MessageReceiptManager.getInstance(), not one looked up by
     * this handler's userId.
     */
    public final void processReceiptMsg(byte[] data) {
        MyLog.v(CommonUtils.createBuilder("processReceiptMsg data.length=").append(data.length).toString());
        try {
            Envelope receiptMessage = MessageNano.mergeFrom(new Envelope(), data);
            HeaderMessage headerMessage = receiptMessage.header;
            MessageRecord receipt = MessageReceiptManager.fromProto(receiptMessage.body);
            receipt.sessionId = headerMessage.sessionId;
            receipt.type = headerMessage.type;
            MessageReceiptManager.getInstance().saveReceipt(receipt, false);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }
}
