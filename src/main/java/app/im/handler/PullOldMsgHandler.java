/*
 * Handles the response to a pull of older messages. Each record is parsed into a BaseMessage for
 * this user and targetType. Messages are filtered and given sent marks from the conversation's
 * stored read state. The kept ones are saved in one batch through MessageBiz. Any exception is
 * logged instead of thrown, and the elapsed time is logged afterwards in every case.
 */
package app.im.handler;

import app.file.upload.MessageListUtils;
import a.a.k.message.manager.ConversationSeqManager;
import conversation.model.ReadState;
import conversation.model.SeqRange;
import app.im.storage.MessageBiz;
import app.media.message.BaseMessage;
import app.proto.codec.RecordList;
import app.proto.codec.TraceRecord;
import app.util6.CommonUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.List;

// 拉取旧消息的响应结果
public class PullOldMsgHandler extends PacketHandler {

    @Override
    public void process() {
        long startTime = System.currentTimeMillis();
        byte[] data = packetData.getData();
        MyLog.v(CommonUtils.createBuilder("start processPullOldMsg data.length=").append(data.length)
                .append(", time=").append(startTime).toString());
        try {
            RecordList recordList = MessageNano.mergeFrom(new RecordList(), data);
            TraceRecord[] records = recordList.items;
            List<BaseMessage> msgs = new ArrayList<>();
            if (records != null && records.length > 0) {
                // The read state is fetched once, keyed by the first record's errorMessage, and
                // then applied to every record in the batch.
                ReadState readState = ConversationSeqManager.getInstance(userId)
                        .getReadState(records[0].errorMessage, targetType);
                for (int i = 0; i < records.length; i++) {
                    BaseMessage msg = MessageListUtils.parseMessage(userId, records[i], "", targetType);
                    // Records that parse to null are skipped without logging.
                    if (msg == null) {
                        continue;
                    }

                    final int displayType = msg.displayType;
                    boolean isContinueOld = CommonUtils.isInfoCode(displayType);
                    SeqRange seqRange = msg.extraInfo;
                    // 连续类型的消息仅在序列范围有效且非零时保留
                    if (isContinueOld) {
                        if (seqRange != null && seqRange.isValid() && !seqRange.isZero()) {
                            msgs.add(msg);
                        }
                    } else {
                        msgs.add(msg);
                    }
                    // Sent marks and the reset of subType and sendType below run for every parsed
                    // message, including those just filtered out.
                    if (readState != null) {
                        MessageListUtils.markSentStatus(readState.readSeq, msg);
                    }
                    msg.subType = 0;
                    msg.sendType = 0;
                    if (records[i] != null) {
                        MyLog.i("pullOldMsg of:[" + i + "]",
                                "seqId:" + records[i].startNanos + ", contentType:" + records[i].priority);
                    }
                }
            }
            // Nothing is saved for an empty batch or when every record was dropped.
            if (!msgs.isEmpty()) {
                MyLog.v("start processPullOldMsgEnd target=" + msgs.get(0).conversationId +
                        " size " + msgs.size());
                MessageBiz.getInstance(userId).saveMessages(msgs, true);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e) {
            MyLog.e(e);
        }
        MyLog.v(CommonUtils.createBuilder("processPullOldMsg cost(ms): ").append(System.currentTimeMillis() - startTime).toString());
    }
}
