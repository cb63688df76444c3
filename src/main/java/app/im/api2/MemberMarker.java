package app.im.api2;

/**
 * Declares no members, so implementing it only tags a type.
 */
public interface MemberMarker {
}
