package app.im;

import app.signal.proto.PassThroughPayloadProto;

/**
 * 回调接口
 */
public interface ItemListener {

  /**
   * Passes the use-case name, a command number and the pass-through payload.
   */
  void onItemSelected(String usecase, int command, PassThroughPayloadProto payload);
}
