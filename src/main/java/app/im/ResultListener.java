package app.im;

import app.proto.im.message.channel.nano.ChannelBasicInfo;
import app.proto.im.message.channel.nano.ChannelChangeInfo;

/**
 * 接收消息结果接口
 */
public interface ResultListener {

  /**
   * Receives a channel change together with the channel's new basic info.
   */
  void onChannelChange(ChannelChangeInfo changeInfo, ChannelBasicInfo basicInfo);

  void onChannelIds(String[] channelIds);
}
