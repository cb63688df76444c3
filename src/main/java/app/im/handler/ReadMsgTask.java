/*
 * Decodes a read-marker packet into a RecordInfo and stores its name, status and timestamp through
 * the conversation manager. Only when that call returns true does it post a TimedValue, which
 * SessionClient passes on to its subscribers. Malformed data is logged and dropped.
 */
package app.im.handler;

import app.chat.im.internal.conversation.ConversationManager;
import app.msg.request.BaseRequest;
import app.msg.request.TimedValue;
import app.wire.model.RecordInfo;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import org.greenrobot.eventbus.EventBus;

public class ReadMsgTask extends PacketHandler {

  public boolean isDiscussion = false;

  @Override public void process() {
    byte[] data = packetData.getData();
    MyLog.v("processReadMsg data.length=" + data.length + ", isDiscussion="
        + isDiscussion);

    try {
      RecordInfo recordInfo = MessageNano.mergeFrom(new RecordInfo(), data);
      if (ConversationManager.getInstance(userId)
          .setDraftTime(recordInfo.name,recordInfo.status,recordInfo.timestamp)) {
        BaseRequest event =
            new TimedValue(recordInfo.name,recordInfo.status,recordInfo.timestamp);
        // The key must be this account's id, because SessionClient.isMatchingAccount drops events
        // carrying any other key.
        event.key = userId;
        EventBus.getDefault().post(event);
      }

    } catch (InvalidProtocolBufferNanoException e) {
      MyLog.e(e);
    }

  }

}
