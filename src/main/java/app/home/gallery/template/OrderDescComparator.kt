package app.home.gallery.template

import app.model2.KTemplate

class OrderDescComparator<T> : Comparator<T> {

    override fun compare(p1: T, p2: T): Int {
        // The arguments are swapped to give descending order. Non-KTemplate items throw
        // ClassCastException.
        return compareValues((p2 as KTemplate).order, (p1 as KTemplate).order)
    }
}
