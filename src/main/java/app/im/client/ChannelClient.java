package app.im.client;

import app.proto.im.message.channel.nano.ChannelInfoRequest;
import app.proto.im.message.channel.nano.ChannelInfoResponse;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import conversation.model.Result;

/**
 * Channel requests of one account over the signal link. A failed send comes back as an error
 * result (code 1007) rather than an exception.
 */
public class ChannelClient {
    public static final BizDispatcher<ChannelClient> dispatcher = new BizDispatcher<ChannelClient>() {
        @Override
        public ChannelClient create(String key) {
            return new ChannelClient(key);
        }
    };

    public final String userId;

    public ChannelClient(String userId) {
        this.userId = userId;
    }

    /** The channels the user follows among channelIds; null asks for all of them. */
    public Result<ChannelInfoResponse> fetchChannelInfo(String[] channelIds) {
        ChannelInfoRequest request = new ChannelInfoRequest();
        if (channelIds != null) {
            request.channelIds = channelIds;
        }
        PacketData data;
        try {
            data = KwaiSignalManager.getInstance(userId).sendSync("Channel.BasicInfo", MessageNano.toByteArray(request), 10000);
        } catch (Exception e) {
            data = new PacketData();
            data.setSubBiz(userId);
            data.setErrorCode(1007);
            data.setErrorMsg(String.valueOf(e.getMessage()));
        }
        return MessageSdkClient.toResponse(data, ChannelInfoResponse.class);
    }
}
