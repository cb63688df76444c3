package app.ai.template

import app.ai.api.MatchedTypeItem
import java.util.Comparator

// Lower matched type first; on equal types, higher score first
object MatchComparator : Comparator<MatchedTypeItem> {
    override fun compare(first: MatchedTypeItem, second: MatchedTypeItem): Int {
        val a = first.matchedType
        val b = second.matchedType
        return when {
            // Arguments are reversed so that a higher score sorts first within one matched type.
            a == b -> second.template.score.compareTo(first.template.score)
            a < b -> -1
            a == b -> 0
            else -> 1
        }
    }
}
