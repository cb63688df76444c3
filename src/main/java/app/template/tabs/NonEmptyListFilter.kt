/*
 * Stateless Rx predicate that passes only lists with at least one element, so an empty category
 * result never reaches the tab mapper.
 */
package app.template.tabs

import io.reactivex.functions.Predicate

object NonEmptyListFilter : Predicate<List<*>> {
    override fun test(t: List<*>): Boolean {
        return !t.isEmpty()
    }
}
