/*
 * Passes a failed stream's error to reportError, with the size of the list given at construction
 * as the count.
 */
package app.album.picker2

import io.reactivex.functions.Consumer

/**
 * 汇报操作失败
 */
internal class ErrorReporter<T>(
        private val reporter: AutoSelectReporter,
        private val list: List<*>,
        private val startTime: Long
) : Consumer<T> {

    override fun accept(o: T) {
        val e = o as Throwable
        reporter.reportError(e, list.size, startTime)
    }
}
