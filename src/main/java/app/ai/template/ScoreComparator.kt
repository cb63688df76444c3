/*
 * Orders material items by template score, highest first, because t2 is compared to t1.
 */
package app.ai.template

import app.ai.api.MaterialItem
import java.util.Comparator

class ScoreComparator : Comparator<MaterialItem> {
    override fun compare(t1: MaterialItem, t2: MaterialItem): Int {
        return compareValues(t2.template.score, t1.template.score)
    }
}
