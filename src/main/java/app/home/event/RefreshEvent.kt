/*
 * Event carrying a single flag, enabled, for refresh state.
 */
package app.home.event

class RefreshEvent(val enabled: Boolean)
