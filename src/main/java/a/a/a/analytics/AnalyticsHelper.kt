package a.a.a.analytics

/**
 * Declares no members or behaviour.
 */
class AnalyticsHelper
