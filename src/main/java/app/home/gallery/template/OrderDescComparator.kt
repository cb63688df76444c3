package app.home.gallery.template

import app.model2.MvTemplate

class OrderDescComparator<T> : Comparator<T> {

    override fun compare(lhs: T, rhs: T): Int {
        // The arguments are swapped to give descending order. Non-MvTemplate items throw
        // ClassCastException.
        return compareValues((rhs as MvTemplate).order, (lhs as MvTemplate).order)
    }
}
