/*
 * Handles one pushed message. The message is parsed and marked with the conversation's read state.
 * The server sequence is compared with the highest seq seen, and older messages are pulled when a
 * gap appears. The message is then saved through MessageBiz. All exceptions are logged, and
 * processing time is logged afterwards.
 */
package app.im.handler;

import app.file.upload.MessageListUtils;
import a.a.k.message.manager.ConversationSeqManager;
import a.a.k.message.manager.MessageManager;
import conversation.model.ReadState;
import app.im.storage.MessageBiz;
import app.media.message.BaseMessage;
import app.proto.codec.TraceRecord;
import app.util6.CommonUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

public class PushMsgHandler extends PacketHandler {

    @Override
    public void process() {
        byte[] data = packetData.getData();
        int targetType = this.targetType;
        long startTime = System.currentTimeMillis();
        MyLog.v(CommonUtils.createBuilder("processPushMsg data.length=")
                .append(data.length)
                .append(", targetType=").append(targetType).toString());
        try {
            TraceRecord record = MessageNano.mergeFrom(new TraceRecord(), data);
            BaseMessage msg = MessageListUtils.parseMessage(userId, record, "", targetType);
            if (msg != null) {
                MyLog.v("processPushMsg seq=" + msg.sortSeq + ", clientSeq=" + msg.clientSeq + ",id=" + msg.messageId);
                ReadState readState = ConversationSeqManager.getInstance(userId)
                        .getReadState(msg.conversationId, targetType);
                // With no stored state a fresh ReadState is used, so the first push for a
                // conversation compares against its initial maxSeq.
                if (readState == null) {
                    readState = new ReadState(msg.conversationId, targetType);
                }
                MessageListUtils.markSentStatus(readState.readSeq, msg);
                // Example: with stored maxSeq 10, a push with seq 15 asks autoPullOld for seqs
                // between 15 and 10 and then stores 15. A push with seq 8 changes nothing here.
                if (readState.maxSeq < msg.sortSeq) {
                    // 收的seq > 收到的maxSeq，拉取两者中间的消息列表
                    MessageManager.getInstance(userId).autoPullOld(msg.sortSeq,
                            readState.maxSeq, msg.conversationId, targetType, 1);
                    readState.maxSeq = msg.sortSeq;
                    // The new maxSeq is persisted only when it advances, so later pushes measure
                    // gaps from it.
                    ConversationSeqManager.getInstance(userId).saveReadState(readState);
                }

                // The message is saved whether or not a gap pull was started.
                MessageBiz.getInstance(userId).saveMessage(msg, true);
            }
            MyLog.v("processPushMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e) {
            MyLog.e(e);
        }
        MyLog.v(CommonUtils.createBuilder("processPushMsg cost(ms): ").append(System.currentTimeMillis() - startTime).toString());
    }

}
