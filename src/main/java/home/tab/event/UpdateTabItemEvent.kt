/*
 * Event naming a tab by tabId, which may be null; as a data class, two events are equal when their
 * tabIds are equal.
 */
package home.tab.event

data class UpdateTabItemEvent(val tabId: String?)
