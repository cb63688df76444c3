package app.im.contact

import app.im.ConversationRecord
import java.util.Comparator

// Orders conversations by the time of their last message, newest first.
internal class ConversationTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val record2 = o2 as ConversationRecord
        val message2 = record2.lastMessage
        val time2 = message2?.timestamp
        val message1 = (o1 as ConversationRecord).lastMessage
        val time1 = message1?.timestamp
        // o2's timestamp is compared first, so newest sorts first; records with no last message or
        // timestamp sort last.
        return compareValues(time2, time1)
    }

}
