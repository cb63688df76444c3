/*
 * Orders pairs in ascending order by their second component, read as a Number and compared as a
 * Long.
 */
package app.mv.template.cleanup

class ByValueComparator<T> : Comparator<T> {
    override fun compare(o: T?, o2: T?): Int = compareValues(((o as Pair<*, *>).second as Number).toLong(), ((o2 as Pair<*, *>).second as Number).toLong())
}
