package app.push.control

/**
 * A push logger registered with GalroRen.putLogger: DebugLogger hands it every push log line, by
 * level.
 */
interface PushMarker {
  fun logDebug(tag: String, content: String)

  fun logInfo(tag: String, content: String)

  fun logWarning(tag: String, content: String, tr: Throwable?)

  fun logError(tag: String, content: String, tr: Throwable?)
}
