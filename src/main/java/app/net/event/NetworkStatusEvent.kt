/*
 * Carries the connectivity state that NetworkStateReceiver posts on the default EventBus.
 */
package app.net.event

data class NetworkStatusEvent(val isConnected: Boolean)
