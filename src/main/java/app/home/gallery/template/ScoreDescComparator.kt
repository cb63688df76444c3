package app.home.gallery.template

import app.model2.KTemplate

class ScoreDescComparator<T> : Comparator<T> {

    override fun compare(p1: T, p2: T): Int {
        // The arguments are swapped so higher scores sort first. Non-KTemplate items throw
        // ClassCastException.
        return compareValues((p2 as KTemplate).score, (p1 as KTemplate).score)
    }
}
