package app.im.api2;

import app.proto.im.message.channel.nano.ChannelBasicInfo;
import app.proto.im.message.channel.nano.ChannelChangeInfo;

/**
 * Told about channel changes: a channel's basic info changed, or the set of followed channels.
 */
public interface ConversationMarker {

  void onChannelChange(ChannelChangeInfo changeInfo, ChannelBasicInfo basicInfo);

  void onChannelIds(String[] channelIds);
}
