package app.im.api2;

import app.proto.codec.HeaderMessage;
import app.proto.codec.Measurement;
import app.proto.im.member.CacheKey;
import app.proto.im.message.group.GroupMember;
import app.proto.im.message.passthrough.PassThroughPayloadProto;

/**
 * Told about group member updates and about pass-through pushes of a session.
 */
public interface MemberMarker {

  void onMemberUpdate(CacheKey cacheKey, Measurement tag, int code, GroupMember member);

  /** A pass-through push for a session; listeners that take none leave it. */
  default void onSessionEvent(HeaderMessage session, Measurement config, int mode,
      PassThroughPayloadProto payload) {
  }
}
