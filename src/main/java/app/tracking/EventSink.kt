/*
 * Receives one tracking event: category, label, action code and two numeric values.
 */
package app.tracking

interface EventSink {
    fun report(category: String?, label: String?, action: Int, value: Long, extra: Long)
}
