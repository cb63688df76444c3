package app.msg.request;

import app.proto.im.message.channel.nano.ChannelBasicInfo;

/**
 * Pairs a channel's new basic info with the channel id. Neither constructor argument is checked
 * for null.
 */
public class ForwardRequest extends BaseRequest {
    public ChannelBasicInfo message;
    public String target;

    public ForwardRequest(ChannelBasicInfo message, String target) {
        this.message = message;
        this.target = target;
    }
}
