package app.tracking

object EventReporter : EventSink {
    var delegate: EventSink? = null

    override fun report(category: String?, label: String?, action: Int, value: Long, extra: Long) {
        // Events of type 1 are only forwarded for about 0.1% of calls
        if (action == 1 && Math.random() > 0.001) {
            return
        }
        // The event is dropped silently while no delegate is assigned.
        delegate?.report(category, label, action, value, extra)
    }
}
