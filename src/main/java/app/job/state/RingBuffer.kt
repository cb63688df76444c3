/*
 * Open base class holding a count, a head index and a sixteen-slot array of any type.
 */
package app.job.state

internal open class RingBuffer<T> {
    @JvmField
    var size = 0
    @JvmField
    var head = 0

    @JvmField
    var elements = arrayOfNulls<Any>(16)
}
