/*
 * Handles a pass-through packet. The outer PassThroughProto is decoded, then its payloadBytes are
 * decoded as a PassThroughPayloadProto. The session, config, mode and payload are posted together
 * as a SendContext on the default EventBus. Empty packets post nothing.
 */
package app.im.handler;

import app.util6.CommonUtils;
import app.msg.request.SendContext;
import app.proto.im.message.passthrough.PassThroughPayloadProto;
import app.proto.im.message.passthrough.PassThroughProto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import org.greenrobot.eventbus.EventBus;

public class PassThroughMsgHandler extends PacketHandler {

    @Override
    public void process() {
        byte[] data = packetData.getData();
        if (data == null || data.length <= 0) {
            return;
        }

        MyLog.v(CommonUtils.createBuilder("processPassThroughMsg data.length=").append(data.length).toString());
        try {
            PassThroughProto proto = MessageNano.mergeFrom(new PassThroughProto(), data);
            if (proto != null) {
                byte[] bytes = proto.payloadBytes;
                // If the inner payload fails to decode, the shared catch logs it and no
                // SendContext is posted.
                PassThroughPayloadProto payload = MessageNano.mergeFrom(new PassThroughPayloadProto(), bytes);
                EventBus.getDefault().post(new SendContext(proto.session, proto.config, proto.mode, payload));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }
}
