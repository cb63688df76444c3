/*
 * Event reporting whether a search found nothing; empty decides which fragment is shown.
 */
package app.search.event

data class SearchResultEvent(val empty: Boolean)
