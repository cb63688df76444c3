package app.home.gallery.template

import app.model2.MvTemplate

class OrderDescComparator<T> : Comparator<T> {

    override fun compare(p1: T, p2: T): Int {
        // The arguments are swapped to give descending order. Non-MvTemplate items throw
        // ClassCastException.
        return compareValues((p2 as MvTemplate).order, (p1 as MvTemplate).order)
    }
}
