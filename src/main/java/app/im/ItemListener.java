package app.im;

import app.proto.im.message.group.GroupMember;

/**
 * 回调接口
 */
public interface ItemListener {

  /**
   * Passes the group id, the update code and the member it concerns.
   */
  void onItem(String groupId, int code, GroupMember member);
}
