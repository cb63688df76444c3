/*
 * Sorts MvTemplate items by order, largest first.
 */
package app.home.gallery

import app.model2.MvTemplate
import java.util.Comparator

class OrderComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // Arguments are swapped to give descending order; each T is cast to MvTemplate.
        return compareValues((rhs as MvTemplate).order, (lhs as MvTemplate).order)
    }
}
