package ad.event.report

/**
 * Wraps the map an event fills; it is serialized once the event's block returns.
 */
internal class ParamsMap(
  val params: MutableMap<String, Any?>
) {
  /** Puts one param: `"key" with value`. */
  infix fun String.with(value: Any?) {
    params[this] = value
  }
}
