package app.home.gallery.template

import app.model2.MvTemplate

class ScoreDescComparator<T> : Comparator<T> {

    override fun compare(lhs: T, rhs: T): Int {
        // The arguments are swapped so higher scores sort first. Non-MvTemplate items throw
        // ClassCastException.
        return compareValues((rhs as MvTemplate).score, (lhs as MvTemplate).score)
    }
}
