package app.push.control

/**
 * Marker interface with no members; it only tags implementing types.
 */
interface PushMarker
