/*
 * Handles a channel basic-info packet. It decodes the packet bytes as a ChannelBasicInfoProto and,
 * when basic info is present, posts it with the channel id as a ForwardRequest on the default
 * EventBus. Empty packets and bytes that fail to decode produce no event; decode errors are only
 * logged.
 */
package app.im.handler;

import app.util6.CommonUtils;
import app.msg.request.BaseRequest;
import app.msg.request.ForwardRequest;
import app.proto.im.message.channel.nano.ChannelBasicInfoProto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import org.greenrobot.eventbus.EventBus;

public class ChannelBasicInfoHandler extends PacketHandler {

    @Override
    public void process() {
        byte[] data = packetData.getData();
        if (data == null || data.length <= 0) {
            return;
        }

        long startTime = System.currentTimeMillis();
        MyLog.v(CommonUtils.createBuilder("start processChannelBasicInfoMsg data.length=").append(data.length)
                .append(", time=").append(startTime).toString());
        try {
            ChannelBasicInfoProto proto = MessageNano.mergeFrom(new ChannelBasicInfoProto(), data);
            // A decoded proto without basicInfo is dropped silently.
            if (proto != null && proto.basicInfo != null) {
                EventBus eventBus = EventBus.getDefault();
                BaseRequest request = new ForwardRequest(proto.basicInfo, proto.channelId);
                // The request is tagged with this handler's userId so subscribers can tell which
                // account it belongs to.
                request.key = userId;
                eventBus.post(request);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }
}
