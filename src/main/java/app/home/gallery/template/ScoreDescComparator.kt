package app.home.gallery.template

import app.model2.MvTemplate

class ScoreDescComparator<T> : Comparator<T> {

    override fun compare(p1: T, p2: T): Int {
        // The arguments are swapped so higher scores sort first. Non-MvTemplate items throw
        // ClassCastException.
        return compareValues((p2 as MvTemplate).score, (p1 as MvTemplate).score)
    }
}
