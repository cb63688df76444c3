package a.a.a.analytics

/**
 * An event for the attribution SDK, posted on the EventBus: AnalyticsInitModule tracks it with
 * its name and parameters.
 */
class AnalyticsHelper(val event: String, val commonParams: Map<String, Any>?)
