package app.im.contact

import app.im.ConversationRecord
import java.util.Comparator

// Orders conversations by the time of their last message, newest first.
internal class ConversationTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val time1 = o2 as ConversationRecord
        val msg1 = time1.lastMessage
        val time2 = msg1?.timestamp
        val time3 = (o1 as ConversationRecord).lastMessage
        val time4 = time3?.timestamp
        // o2's timestamp is compared first, so newest sorts first; records with no last message or
        // timestamp sort last.
        return compareValues(time2, time4)
    }

}
