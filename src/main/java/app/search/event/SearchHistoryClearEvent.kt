/*
 * Event type with no fields; its class alone signals that history is cleared.
 */
package app.search.event

class SearchHistoryClearEvent {
}
