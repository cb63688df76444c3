package app.im;

import app.signal.packet.data.PacketData;
import app.signal.packet.data.ResponseData;

/**
 * 接收消息结果接口
 */
public interface ResultListener {

  /**
   * Receives a packet together with the response data that came with it.
   */
  void onResult(PacketData packetData, ResponseData resultData);

  void onFiles(String[] files);
}
