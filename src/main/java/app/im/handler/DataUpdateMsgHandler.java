package app.im.handler;

import app.core.common.util.CoreUtils;
import app.im.sdk.internal.manager.ConversationStateManager;
import a.a.k.message.manager.MessageReceiptManager;
import app.msg.model.MessageRecord;
import app.msg.request.BaseRequest;
import app.msg.request.ListRequest;
import app.msg.request.TimedValue;
import app.proto.codec.HeaderMessage;
import app.proto.im.nano.data.update.notify.DataUpdateProto;
import app.proto.im.nano.data.update.notify.ReadNotifyProto;
import app.proto.im.nano.data.update.notify.ReceiptMessage;
import app.proto.im.nano.data.update.notify.UpdateLabelProto;
import app.proto.im.nano.data.update.notify.UpdatePersonalityProto;
import app.proto.im.nano.data.update.notify.UpdateTokenProto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes a data update envelope and dispatches on kind. Kinds 1 to 3 post a ListRequest with the
 * same number, 4 handles a read notify and 5 a receipt. Any other kind is ignored.
 */
public class DataUpdateMsgHandler extends PacketHandler {

    @Override
    public void process() {
        byte[] data = packetData.getData();
        if (data == null || data.length <= 0) {
            return;
        }

        long startTime = System.currentTimeMillis();
        MyLog.v(CoreUtils.createBuilder("start processDataUpdateMsg data.length=").append(data.length)
                .append(", time=").append(startTime).toString());
        try {
            DataUpdateProto proto = MessageNano.mergeFrom(new DataUpdateProto(), data);
            // An envelope with no payload is dropped before dispatch.
            if (proto != null && proto.payload != null) {
                byte[] bytes = proto.payload;
                switch (proto.kind) {
                    case 1:
                        UpdatePersonalityProto updatePersonalityProto =
                                MessageNano.mergeFrom(new UpdatePersonalityProto(), bytes);
                        ListRequest personalityRequest = new ListRequest(1);
                        personalityRequest.key = userId;
                        personalityRequest.setUserIds(updatePersonalityProto.text);
                        EventBus.getDefault().post(personalityRequest);
                        break;
                    case 2:
                        UpdateTokenProto updateTokenProto = MessageNano.mergeFrom(new UpdateTokenProto(), bytes);
                        ListRequest tokenRequest = new ListRequest(2);
                        tokenRequest.key = userId;
                        tokenRequest.setUserIds(updateTokenProto.token);
                        EventBus.getDefault().post(tokenRequest);
                        break;
                    case 3:
                        UpdateLabelProto updateLabelProto = MessageNano.mergeFrom(new UpdateLabelProto(), bytes);
                        ListRequest labelRequest = new ListRequest(3);
                        labelRequest.key = userId;
                        labelRequest.setUserIds(updateLabelProto.label);
                        EventBus.getDefault().post(labelRequest);
                        break;
                    case 4:
                        // Always passes false here; the flag only shows up in the log line.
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

    public final void processReadMsg(byte[] data, boolean isGroup) {
        MyLog.v(CoreUtils.createBuilder("processReadMsg data.length=")
                .append(data.length).append(", isDiscussion=").append(isGroup).toString());
        try {
            ReadNotifyProto readNotifyProto = MessageNano.mergeFrom(new ReadNotifyProto(), data);
            // An event is posted only when setDraftTime returns true, so a notify it rejects
            // produces nothing.
            if (ConversationStateManager.getInstance(userId).setDraftTime(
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
     * Tags the receipt with the header's session and type before saving, so its cache key matches
     * the one the fetch paths build.
     */
    public final void processReceiptMsg(byte[] data) {
        MyLog.v(CoreUtils.createBuilder("processReceiptMsg data.length=").append(data.length).toString());
        try {
            ReceiptMessage receiptMessage = MessageNano.mergeFrom(new ReceiptMessage(), data);
            HeaderMessage headerMessage = receiptMessage.header;
            MessageRecord receipt = MessageReceiptManager.fromProto(receiptMessage.body);
            receipt.sessionId = headerMessage.sessionId;
            receipt.type = headerMessage.type;
            // Passing false stores the receipt through ReceiptBiz and posts no receipt event from
            // this path.
            MessageReceiptManager.getInstance().saveReceipt(receipt, false);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }
}
