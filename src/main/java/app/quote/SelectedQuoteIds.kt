/*
 * Holds a mutable set of quote ids; adding an id twice keeps one copy.
 */
package app.quote

class SelectedQuoteIds {
    val selectedIds = mutableSetOf<Long>()
}
