/*
 * Event carrying one keyword; two presenters in the page package subscribe to it.
 */
package app.search.event

data class SearchHistoryOrHotKeywordEvent(val keyword: String)
