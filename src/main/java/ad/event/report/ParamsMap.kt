package ad.event.report

/**
 * Wraps the map an event fills; it is serialized once the event's block returns.
 */
internal class ParamsMap(
  val params: MutableMap<String, Any?>
)
